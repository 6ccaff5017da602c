package com.naver.prismplayer.player.exocompat

import androidx.media3.common.Format
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.ForwardingAudioSink
import java.nio.ByteBuffer

/**
 * The audio dump's sink ([ExtendedRenderersFactory] with AUDIO_DUMP): it plays through [sink] and
 * hands its dump listener the configured format and each buffer the sink has taken whole.
 */
class AcquireLatestTask(sink: AudioSink) : ForwardingAudioSink(sink) {
    @Volatile
    private var dumpListener: ExoPlayerSnapshot? = null

    fun setDumpListener(listener: ExoPlayerSnapshot?) {
        dumpListener = listener
    }

    override fun configure(inputFormat: Format, specifiedBufferSize: Int, outputChannels: IntArray?) {
        super.configure(inputFormat, specifiedBufferSize, outputChannels)
        dumpListener?.format = inputFormat
    }

    override fun handleBuffer(buffer: ByteBuffer, presentationTimeUs: Long, encodedAccessUnitCount: Int): Boolean {
        val bytes = buffer.remaining()
        val handled = super.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount)
        if (handled) {
            dumpListener?.onBuffer(bytes, presentationTimeUs)
        }
        return handled
    }
}
