package com.linecorp.planetkit

import com.linecorp.planetkit.audio.AudioFrame
import com.linecorp.planetkit.audio.PlanetKitAudioSampleFormat
import java.nio.ByteBuffer

/**
 * A frame over PCM bytes handed up by native code; nFormat is the native sample format code.
 */
internal class PcmAudioFrame(
    data: ByteArray,
    nFormat: Int,
    override val samplingRate: Int,
    override val timestamp: Long
) : AudioFrame {
    override val buffer: ByteBuffer = ByteBuffer.wrap(data)
    override val format: PlanetKitAudioSampleFormat = PlanetKitAudioSampleFormat.fromRepresentation(nFormat)
    override val size: Long = data.size.toLong()

    override fun release() {
    }
}
