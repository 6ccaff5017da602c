/*
 * VideoFrameSink wrapper that forwards every call to sink under one lock, so calls from different
 * threads never overlap.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.player.VideoFrameSink
import java.nio.ByteBuffer

class UndeadAudioSink(val sink: VideoFrameSink) : VideoFrameSink {
    private val lock = Object()
    private var failed = false

    override fun onFrame(buffer: ByteBuffer) {
        runGuarded { sink.onFrame(buffer) }
    }

    override fun onSizeChanged(sampleRateHz: Int, channelCount: Int, encoding: Int) {
        runGuarded { sink.onSizeChanged(sampleRateHz, channelCount, encoding) }
    }

    override fun release() {
        runGuarded { sink.release() }
    }

    // Once the wrapped sink has thrown, every further call is ignored.
    private fun runGuarded(block: () -> Unit) {
        synchronized(lock) {
            if (failed) {
                return
            }

            // runCatching catches any Throwable, so the failing call itself is swallowed rather
            // than rethrown. The latch also blocks a later release of the wrapped sink.
            val result = runCatching(block)
            if (result.isFailure) {
                failed = true
            }
        }
    }
}
