/*
 * Wraps a raw video frame handed over as a ByteBuffer, together with its size, dimensions, format
 * code, rotation and mirror flag, and tags it with an optional user key. The frame is exposed
 * through a VideoSource.VideoFrame view whose getters read this event's fields on each access.
 * That view's timestamp is taken once, when the event is created. equals and hashCode compare the
 * constructor values and leave the timestamp out, so two events with the same data are equal even
 * if created at different times.
 */
package com.linecorp.planetkit.internal.data

import android.os.SystemClock

import androidx.annotation.Keep

import com.linecorp.planetkit.Event
import com.linecorp.planetkit.StringBuilders
import com.linecorp.planetkit.ToStringHelper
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
    val userKey: String?,
) : Event() {

    /**
     * elapsedRealtimeNanos is monotonic since boot, so timestamps from different events can be
     * subtracted to get an interval.
     */
    private val currentTimeInNanos = SystemClock.elapsedRealtimeNanos()

    val videoFrame: VideoSource.VideoFrame = object : VideoSource.VideoFrame {
        override val buffer: ByteBuffer
            get() = nByteBuffer
        override val size: Int
            get() = this@PlanetKitRawVideoEvent.nSize
        override val width: Int
            get() = this@PlanetKitRawVideoEvent.nWidth
        override val height: Int
            get() = this@PlanetKitRawVideoEvent.nHeight
        override val format: VideoSource.SourceFormat
            get() = VideoSource.SourceFormat.fromStreamFormat(this@PlanetKitRawVideoEvent.nFormat)
        override val stride: Int
            get() = this@PlanetKitRawVideoEvent.nRotation

        override val isKeyFrame: Boolean
            get() = this@PlanetKitRawVideoEvent.nIsMirrored

        override val timestamp: Long
            get() = this@PlanetKitRawVideoEvent.currentTimeInNanos
        override fun release() { /* Nothing to release. */ }
    }

    override fun toString(): String {
        return ToStringHelper.appendAndClose(
            StringBuilders.create("PlanetKitRawVideoEvent(nByteBuffer=").append(nByteBuffer).append(", nSize=").append(
                nSize
            )
                .append(", nWidth=").append(nWidth).append(", nHeight=").append(nHeight).append(", nFormat=").append(
                    nFormat
                )
                .append(", nRotation=").append(nRotation).append(", nIsMirrored=").append(nIsMirrored).append(
                    ", userKey="
                ),
            userKey,
            ')'
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitRawVideoEvent) return false
        val o: PlanetKitRawVideoEvent = other
        // ByteBuffer equality compares remaining contents, not identity, so two events over
        // distinct buffers holding the same remaining bytes pass this check.
        if (nByteBuffer != o.nByteBuffer) return false
        if (nSize != o.nSize) return false
        if (nWidth != o.nWidth) return false
        if (nHeight != o.nHeight) return false
        if (nFormat != o.nFormat) return false
        if (nRotation != o.nRotation) return false
        if (nIsMirrored != o.nIsMirrored) return false
        if (userKey != o.userKey) return false
        return true
    }

    override fun hashCode(): Int {
        var result = nByteBuffer.hashCode()
        result = 31 * result + nSize.hashCode()
        result = 31 * result + nWidth.hashCode()
        result = 31 * result + nHeight.hashCode()
        result = 31 * result + nFormat.hashCode()
        result = 31 * result + nRotation.hashCode()
        result = 31 * result + (if (nIsMirrored) 1 else 0)
        // userKey may be null; Kotlin's hashCode on a nullable value gives 0 for null, so an event
        // without a key still hashes.
        result = 31 * result + userKey.hashCode()
        return result
    }
}
