/*
 * Video media stream whose native object is created through the shared native library at
 * construction; each method forwards the stored native pointer to a JNI call.
 */
package com.linecorp.planetkit.video.internal

import com.linecorp.planetkit.MediaStream
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.jni.PlanetSharedLibrary
import com.linecorp.planetkit.jni.VideoStreamJNI

/**
 * The !! throws a NullPointerException if no native library is available when a stream is built.
 */
internal class VideoStream(allowMultiRemote: Boolean) : MediaStream(MediaStream.Type.VIDEO,
        PlanetSharedLibrary.getNativeLibrary()!!
                .getObjectCreator()
                .create<com.linecorp.planetkit.video.internal.VideoStream?, Boolean?>(com.linecorp.planetkit.video.internal.VideoStream::class.java, allowMultiRemote)
) {

    fun enableRawVideoEvent(enable: Boolean, userKey: String? = null) {
        // A user key selects the per-user raw video event; a null key switches the peer-wide event
        // instead.
        userKey?.let {
            VideoStreamJNI.nVideoStreamEnableUserRawVideoEvent(nativeInstance.pointer, enable, userKey)
        } ?: run {
            VideoStreamJNI.nVideoStreamEnablePeerRawVideoEvent(nativeInstance.pointer, enable)
        }
    }

    fun pauseVideoSend(reason: PlanetKitVideoPauseReason, callback: PlanetKitRequestCallback): Boolean {
        return VideoStreamJNI.nPauseVideoSend(nativeInstance.pointer, reason.nRepresentation, callback)
    }

    fun resumeVideoSend(callback: PlanetKitRequestCallback): Boolean {
        return VideoStreamJNI.nResumeVideoSend(nativeInstance.pointer, callback)
    }

    /**
     * Ids do not follow declaration order, so map by id rather than ordinal: RGBA is 1 and NV21 is
     * 2.
     */
    enum class PixelFormat(val id: Int) {
        I420(0),
        NV21(2),
        RGBA(1);
    }

    companion object {
        private val VALUE_ZERO = 0
        private val VALUE_ONE = 1
        private val VALUE_TWO = 2
    }
}
