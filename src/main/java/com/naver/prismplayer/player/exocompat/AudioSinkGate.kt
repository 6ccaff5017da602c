/*
 * Sits between a tee audio processor and a swappable VideoFrameSink, passing buffers through and
 * telling the sink about format changes. flush records the last sample rate, channel count and
 * encoding. setSink replays that format to a newly attached sink, so a sink attached after the
 * first flush still learns the current format. The body of release runs at most once, and after it
 * buffers and format changes are dropped.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.player.VideoFrameSink
import com.naver.prismplayer.utils.isNotSet
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import androidx.media3.exoplayer.audio.TeeAudioProcessor

internal class AudioSinkGate : TeeAudioProcessor.AudioBufferSink {
    private val released = AtomicBoolean(false)
    private var sampleRateHz: Int = -1
    private var channelCount: Int = -1
    private var encoding: Int = -1

    private var sink: VideoFrameSink? = null

    fun getSink() = sink

    override fun handleBuffer(buffer: ByteBuffer) {
        if (released.isNotSet()) {
            sink?.onFrame(buffer)
        }
    }

    override fun flush(sampleRateHz: Int, channelCount: Int, encoding: Int) {
        if (released.get()) {
            return
        }

        // The sink is notified only on a real change: a repeated flush with the same values, e.g.
        // 48000 Hz, 2 channels, same encoding, is silent.
        if (this.sampleRateHz != sampleRateHz ||
            this.channelCount != channelCount ||
            this.encoding != encoding
        ) {
            this.sampleRateHz = sampleRateHz
            this.channelCount = channelCount
            this.encoding = encoding
            sink?.onSizeChanged(sampleRateHz, channelCount, encoding)
        }
    }

    fun release() {
        if (!released.getAndSet(true)) {
            sink?.release()
            setSink(null)
        }
    }

    fun setSink(value: VideoFrameSink?) {
        if (sampleRateHz != -1 &&
            released.isNotSet() &&
            value != null
        ) {
            value.onSizeChanged(sampleRateHz, channelCount, encoding)
        }

        sink = value
    }
}
