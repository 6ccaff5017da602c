/*
 * Carries one raw video frame with its buffer, dimensions, format code, rotation, mirroring flag
 * and an optional user key, and exposes them as a video frame object.
 */
package com.linecorp.planetkit.data

import android.os.SystemClock
import androidx.annotation.Keep
import com.linecorp.planetkit.video.VideoSource
import java.nio.ByteBuffer

@Keep
data class PlanetKitRawVideoEvent(
    private val nByteBuffer: ByteBuffer,
    private val nSize: Int,
    private val nWidth: Int,
    private val nHeight: Int,
    private val nFormat: Int,
    private val nRotation: Int,
    private val nIsMirrored: Boolean,
    val userKey: String?
) : NativeEventParam() {
    /**
     * The timestamp comes from the elapsed-realtime clock when this event object is built, not
     * from the frame itself, so it counts nanoseconds since boot, including deep sleep.
     */
    private val currentTimeInNanos = SystemClock.elapsedRealtimeNanos()

    val videoFrame = object : VideoSource.FrameData {
        override fun release() {
        }

        override fun getBuffer() = nByteBuffer

        override fun getFormat(): VideoSource.SourceFormat = VideoSource.SourceFormat.fromNative(nFormat)

        override fun getWidth() = nWidth

        override fun getHeight() = nHeight

        override fun getSize() = nSize

        override fun getTimestamp() = currentTimeInNanos

        override fun getRotation() = nRotation

        override fun isMirrored() = nIsMirrored
    }
}
