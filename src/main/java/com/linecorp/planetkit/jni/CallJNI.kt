/*
 * Declares the native functions behind a one-to-one call. nCreate takes the InternalCall listener
 * and Long handles for the audio, video and screen-share streams, and returns the call instance.
 * Every other function takes that instance first. Most requests return a Boolean, and many also
 * take a PlanetKitRequestCallback. Volume and monitor data are passed back through objects that
 * the caller supplies.
 */
package com.linecorp.planetkit.jni

import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.audio.PlanetKitAudioVolumes
import com.linecorp.planetkit.session.PlanetKitMonitorInfo
import com.linecorp.planetkit.session.call.InternalCall

/**
 * Kotlin compiles each external member of an object as an instance method. Native code therefore
 * receives the object instance rather than a class, and the JNI symbol names follow this package,
 * object and method name. Renaming any of them breaks linking at call time with
 * UnsatisfiedLinkError.
 */
internal object CallJNI {
    /**
     * The stream arguments are Long handles, which is what AudioStreamJNI.nCreate and
     * VideoStreamJNI.nCreate return.
     */
    external fun nCreate(callListener: InternalCall, audioStream: Long, videoStream: Long, screenShareStream: Long): Long
    external fun nDestroy(instance: Long)
    external fun nVerifyCall(instance: Long, callParam: String): Boolean
    external fun nAcceptCall(instance: Long): Boolean
    external fun nMakeCall(instance: Long): Boolean
    external fun nEnableVideo(instance: Long, callback: PlanetKitRequestCallback): Boolean
    external fun nDisableVideo(instance: Long, reason: Int, callback: PlanetKitRequestCallback): Boolean
    external fun nIsPeerVideoPaused(instance: Long): Boolean
    external fun nEndCall(instance: Long, reason: Int): Boolean
    external fun nRequestPeerMute(instance: Long, isMute: Boolean, callback: PlanetKitRequestCallback): Boolean
    external fun nSendShortData(instance: Long, type: String, data: ByteArray, callback: PlanetKitRequestCallback): Boolean
    external fun nGetDataSessionCapability(instance: Long): Boolean
    /**
     * message is nullable, so callers may pass null. startDdSend is a flag that
     * ConferenceJNI.nHold does not take.
     */
    external fun nHold(instance: Long, startDdSend: Boolean, message: String?, callback: PlanetKitRequestCallback): Boolean
    external fun nUnhold(instance: Long, callback: PlanetKitRequestCallback): Boolean
    external fun nFinishPreparation(instance: Long): Boolean
    external fun nEndCallWithNormalUserCode(instance: Long, code: String): Boolean
    external fun nEndCallWithErrorUserCode(instance: Long, code: String): Boolean
    /**
     * This returns Unit, so the result can only come back through the volumes object that the
     * caller passes in.
     */
    external fun nGetMyVolume(instance: Long, volumes: PlanetKitAudioVolumes)
    external fun nGetPeerVolume(instance: Long, volumes: PlanetKitAudioVolumes)

    external fun nStartScreenShare(instance: Long, callback: PlanetKitRequestCallback): Boolean
    /**
     * timeOut is a plain Int, and its unit is not declared in this signature.
     */
    external fun nStopScreenShare(
        instance: Long,
        timeOut: Int,
        callback: PlanetKitRequestCallback
    ): Boolean

    external fun nGetDuration(instance: Long): Int
    /**
     * Returns a Boolean and fills data through monitorInfo, the same output-argument pattern used
     * by nGetMyVolume.
     */
    external fun nGetMonitorInfo(instance: Long, monitorInfo: PlanetKitMonitorInfo): Boolean
}
