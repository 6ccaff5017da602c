/*
 * Declares the native entry points for a one-to-one call. Each function is marked external, so the
 * JVM binds it to a native library function when it is called, and throws UnsatisfiedLinkError if
 * no such function is loaded. nCreate takes the InternalCall object and two Long stream values and
 * returns a Long. Every other method except nIsPeerAudioMuted takes a Long named instance as its
 * first argument, and nDestroy takes one too.
 */
package com.linecorp.planetkit.internal.jni

import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.PlanetKitStatistics
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions
import com.linecorp.planetkit.internal.session.call.InternalCall
import com.linecorp.planetkit.session.PlanetKitMonitorInfo
import com.linecorp.planetkit.video.PlanetKitVideoStatus

/**
 * Native bindings for a 1-to-1 call instance.
 */
internal object CallJNI {
    external fun nCreate(
        call: InternalCall,
        videoStream: Long,
        screenShareStream: Long
    ): Long

    external fun nAcceptCall(instance: Long): Int

    external fun nMakeCall(instance: Long): Int

    /**
     * The return type is nullable, so callers must handle null in place of statistics.
     */
    external fun nGetStatistics(instance: Long): PlanetKitStatistics?

    external fun nGetMonitorInfo(instance: Long, monitorInfo: PlanetKitMonitorInfo): Boolean

    /**
     * Unlike its neighbors, it takes a Long named address instead of instance.
     */
    external fun nIsPeerAudioMuted(address: Long): Boolean

    external fun nRequestPeerMute(
        instance: Long,
        isMute: Boolean,
        listener: PlanetKitInternalRequestCallback
    ): Boolean

    /**
     * The three end-call methods that take a String code return nothing, so the Kotlin side gets
     * no success result from them. nEndCall takes an Int reason instead.
     */
    external fun nEndCallWithErrorUserCode(
        instance: Long,
        userCode: String
    )

    external fun nEndCallWithNormalUserCode(
        instance: Long,
        userCode: String
    )

    external fun nEndCallWithKitInternalError(
        instance: Long,
        kitInternalErrorCode: String
    )

    external fun nEndCall(instance: Long, endCallReason: Int)

    external fun nDestroy(instance: Long)

    /**
     * The result is nullable and callers must handle null, as with nGetVideoSendStatus below.
     */
    external fun nGetPeerVideoStatus(instance: Long): PlanetKitVideoStatus?

    external fun nGetVideoSendStatus(instance: Long): PlanetKitVideoStatus?

    external fun nEnableVideo(
        instance: Long,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    external fun nDisableVideo(
        instance: Long,
        disableReason: Int,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    /**
     * Returns nothing, so any volume data can reach the caller only through the passed
     * PlanetKitAudioDescriptions, which the caller must create first.
     */
    external fun nGetPeerVolume(instance: Long, volumes: PlanetKitAudioDescriptions)

    external fun nGetMyVolume(instance: Long): Int

    external fun nGetDuration(instance: Long): Int

    external fun nGetDataSessionCapability(instance: Long): Boolean

    external fun nStartScreenShare(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean

    external fun nStopScreenShare(instance: Long, reason: Int, callback: PlanetKitInternalRequestCallback): Boolean

    external fun nVerifyCall(instance: Long, messageData: String): Int

    external fun nFinishPreparation(instance: Long): Boolean

    /**
     * The hold reason may be null, while nUnhold takes no reason at all.
     */
    external fun nHold(instance: Long, reason: String?, listener: PlanetKitInternalRequestCallback): Boolean

    external fun nUnhold(instance: Long, listener: PlanetKitInternalRequestCallback): Boolean

    external fun nUnSupportReceiveDataSession(instance: Long, streamId: Int): Boolean

    /**
     * The payload is passed as a whole ByteArray with a String type and no offset or length,
     * unlike the data session send methods.
     */
    external fun nSendShortData(
        instance: Long,
        type: String,
        shortData: ByteArray,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    external fun nStartAECReferenceData(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean

    external fun nStopAECReferenceData(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean
}
