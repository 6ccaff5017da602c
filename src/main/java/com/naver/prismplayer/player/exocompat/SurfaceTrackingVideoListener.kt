package com.naver.prismplayer.player.exocompat

import android.view.Surface
import androidx.media3.common.Format
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * Forwards every callback to delegate unchanged, except s. A null delegate drops all callbacks.
 */
class SurfaceTrackingVideoListener(val delegate: VideoRendererEventListener?) : VideoRendererEventListener {
    /**
     * Accessors are synchronized so that reads and writes from different threads see the latest
     * surface.
     */
    @get:Synchronized
    @set:Synchronized
    var surface: Surface? = null

    override fun I(format: Format, reuseEvaluation: DecoderReuseEvaluation?) {
        delegate?.I(format, reuseEvaluation)
    }

    override fun Y(counters: DecoderCounters) {
        delegate?.Y(counters)
    }

    override fun d(decoderName: String) {
        delegate?.d(decoderName)
    }

    override fun e0(counters: DecoderCounters) {
        delegate?.e0(counters)
    }

    override fun f0(format: Format) {
        delegate?.f0(format)
    }

    override fun g(count: Int, elapsedMs: Long) {
        delegate?.g(count, elapsedMs)
    }

    override fun m(totalProcessingOffsetUs: Long, frameCount: Int) {
        delegate?.m(totalProcessingOffsetUs, frameCount)
    }

    override fun o(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        delegate?.o(decoderName, initializedTimestampMs, initializationDurationMs)
    }

    override fun r(videoCodecError: Exception) {
        delegate?.r(videoCodecError)
    }

    /**
     * The output argument is replaced with the tracked surface. surface must be set before this
     * runs, or !! throws.
     */
    override fun s(output: Any, renderTimeMs: Long) {
        delegate?.s(surface!!, renderTimeMs)
    }

    override fun x(videoSize: VideoSize) {
        delegate?.x(videoSize)
    }
}
