/*
 * Declares eight callbacks with no default bodies, so every implementer must supply each one;
 * format changes arrive as VideoQuality values, and buffer callbacks carry microsecond times, with
 * release time in nanoseconds.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.player.quality.VideoQuality
import java.nio.ByteBuffer

/**
 * The video renderer's callbacks (formats, decoder, buffers, surface), as
 * [MutableMediaCodecVideoRendererListener] forwards them.
 */
interface VideoRendererListener {
    fun onOutputFormatChanged(videoTrack: VideoQuality)
    /**
     * profile is nullable, so an implementer must handle a format that carries none.
     */
    fun onVideoInputFormatChanged(videoTrack: VideoQuality, profile: Int?)
    fun onVideoDecoderInitialized(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long, isProtected: Boolean)
    fun onQueueInputBuffer(buffer: ByteBuffer, timeUs: Long)
    fun onDisabled()
    fun onRenderOutputBuffer(presentationTimeUs: Long, releaseTimeNs: Long)
    fun onReset()
    fun onSetSurface(attached: Boolean)
}
