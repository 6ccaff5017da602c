package com.linecorp.planetkit.audio

import java.nio.ByteBuffer

/**
 * One block of PCM audio: the samples in buffer (size bytes, in format), their sampling rate and
 * timestamp. release() gives back what the frame holds.
 */
interface AudioFrame {
    val buffer: ByteBuffer
    val format: PlanetKitAudioSampleFormat
    val samplingRate: Int
    val size: Long
    val sampleCount: Int
        get() = (size / format.size).toInt()
    val timestamp: Long

    fun release()
}
