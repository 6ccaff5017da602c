/*
 * Wraps one block of raw audio sample bytes together with the format code, size, channel count,
 * sampling rate and timestamp it came with, and exposes them as an audio frame object that
 * audio-source consumers can read.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.audio.AudioSource
import java.nio.ByteBuffer

@Keep
data class PlanetKitRawAudioEvent(
    private val rawData: ByteArray,
    private val nFormat: Int,
    private val nSize: Long,
    private val nChannel: Int,
    private val nSamplingRate: Int,
    private val nTimestamp: Long
) : NativeEventParam() {
    /**
     * Wrapped once at construction, so the buffer is backed by rawData and every getBuffer call
     * returns this same instance, sharing its position and limit.
     */
    private val byteBuffer: ByteBuffer = ByteBuffer.wrap(rawData)

    val audioFrame = object : AudioSource.FrameData {
        override fun release() {
        }

        override fun getAudioChannel(): Int {
            return nChannel
        }

        override fun getBuffer(): ByteBuffer {
            return byteBuffer
        }

        override fun getFormat(): AudioSource.SourceFormat {
            return AudioSource.SourceFormat.fromNative(nFormat)
        }

        override fun getSamplingRate(): Int {
            return nSamplingRate
        }

        override fun getSize(): Long {
            return nSize
        }

        override fun getTimestamp(): Long {
            return nTimestamp
        }
    }
}
