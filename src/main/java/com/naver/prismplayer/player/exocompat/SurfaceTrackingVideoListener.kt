/*
 * Wraps an optional video renderer listener and forwards each callback with its arguments
 * unchanged. The exception is onRenderedFirstFrame, which reports the stored surface in place of
 * the renderer's output. With a null delegate, every callback does nothing, and the surface is
 * never read. The surface property can be set on one thread and read on another.
 */
package com.naver.prismplayer.player.exocompat

import android.view.Surface
import androidx.media3.common.Format
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.video.VideoRendererEventListener

class SurfaceTrackingVideoListener(val delegate: VideoRendererEventListener?) : VideoRendererEventListener {
    /**
     * Both the getter and the setter lock on this instance.
     */
    @get:Synchronized
    @set:Synchronized
    var surface: Surface? = null

    override fun onVideoInputFormatChanged(format: Format, reuseEvaluation: DecoderReuseEvaluation?) {
        delegate?.onVideoInputFormatChanged(format, reuseEvaluation)
    }

    override fun onVideoEnabled(counters: DecoderCounters) {
        delegate?.onVideoEnabled(counters)
    }

    override fun onVideoDecoderReleased(decoderName: String) {
        delegate?.onVideoDecoderReleased(decoderName)
    }

    override fun onVideoDisabled(counters: DecoderCounters) {
        delegate?.onVideoDisabled(counters)
    }

    override fun onDroppedFrames(count: Int, elapsedMs: Long) {
        delegate?.onDroppedFrames(count, elapsedMs)
    }

    override fun onVideoFrameProcessingOffset(totalProcessingOffsetUs: Long, frameCount: Int) {
        delegate?.onVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount)
    }

    override fun onVideoDecoderInitialized(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        delegate?.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs)
    }

    override fun onVideoCodecError(videoCodecError: Exception) {
        delegate?.onVideoCodecError(videoCodecError)
    }

    /**
     * When a delegate exists, surface must be set before the first frame renders, or the null
     * check throws. The output argument is ignored.
     */
    override fun onRenderedFirstFrame(output: Any, renderTimeMs: Long) {
        delegate?.onRenderedFirstFrame(surface!!, renderTimeMs)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        delegate?.onVideoSizeChanged(videoSize)
    }
}
