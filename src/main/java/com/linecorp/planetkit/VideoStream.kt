/*
 * Wraps a native video stream: the constructor creates the native instance through the loaded
 * service state's factory, and each method forwards to VideoStreamJNI with that instance's
 * address. The pause and resume requests wrap the caller's callback with logging of the outcome.
 * They return false, after logging an error, when the native call does not accept the request.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.VideoStreamJNI

class VideoStream(allowMultiRemote: Boolean) :
    MediaTrack2(createVideoStreamNativeInstance(allowMultiRemote)) {

    companion object {
        private fun createVideoStreamNativeInstance(allowMultiRemote: Boolean): NativeInstance {
            // The service must already be loaded; if loaded is null, the !! throws
            // NullPointerException before the stream exists.
            val factory = PlanetKitService.instance.loaded!!.stateSnapshot
            return factory.createNativeInstance(VideoStream::class.java, allowMultiRemote)
        }
    }

    /**
     * Native values do not follow declaration order: RGBA is 1 and NV21 is 2, so convert by value,
     * never by ordinal.
     */
    enum class VideoFrameFormat(val value: Int) {
        I420(0),
        NV21(2),
        RGBA(1);
    }

    fun clearRemoteUserFrame(userId: String) {
        VideoStreamJNI.nVideoStreamClearRemoteUserFrame(nativeInstance.address, userId)
    }

    fun enableRawVideoEvent(enable: Boolean, userId: String?) {
        PlanetKitLogger.verboseInternal("VideoStream", this, "enable=($enable")
        // A null userId uses the peer-wide native toggle, while a non-null one switches raw video
        // events for that user only.
        if (userId == null) {
            VideoStreamJNI.nVideoStreamEnablePeerRawVideoEvent(nativeInstance.address, enable)
        } else {
            VideoStreamJNI.nVideoStreamEnableUserRawVideoEvent(nativeInstance.address, enable, userId)
        }
    }

    /**
     * The callback may be null here, and customData travels with the wrapped callback inside
     * PlanetKitInternalRequestCallback.
     */
    fun pauseVideoSend(reason: PlanetKitVideoPauseReason, customData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        val wrappedCallback = wrapRequestCallback(callback, "pauseVideoSend") {
            if (it.isSuccessful) {
                PlanetKitLogger.verboseInternal("VideoStream", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("VideoStream", this, "Failed")
            }
        }
        PlanetKitLogger.verboseInternal("VideoStream", this, "callback@" + callback?.hashCode())
        // The Boolean only says whether the native layer took the request; success or failure
        // arrives later through the wrapped callback.
        return if (VideoStreamJNI.nPauseVideoSend(nativeInstance.address, reason.nRepresentation, PlanetKitInternalRequestCallback(wrappedCallback, customData))) {
            true
        } else {
            PlanetKitLogger.errorInternal("VideoStream", this, "PLANETKIT INTERNAL ERROR")
            false
        }
    }

    /**
     * Unlike pauseVideoSend, this method requires a non-null callback.
     */
    fun resumeVideoSend(customData: Any?, callback: PlanetKitRequestCallback): Boolean {
        val wrappedCallback = wrapRequestCallback(callback, "resumeVideoSend") {
            if (it.isSuccessful) {
                PlanetKitLogger.verboseInternal("VideoStream", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("VideoStream", this, "Failed")
            }
        }
        PlanetKitLogger.verboseInternal("VideoStream", this, "callback@" + callback.hashCode())
        return if (VideoStreamJNI.nResumeVideoSend(nativeInstance.address, PlanetKitInternalRequestCallback(wrappedCallback, customData))) {
            true
        } else {
            PlanetKitLogger.errorInternal("VideoStream", this, "PLANETKIT INTERNAL ERROR")
            false
        }
    }
}
