package com.naver.prismplayer.player.exocompat

import androidx.media3.common.C
import androidx.media3.common.Format

/**
 * The audio dump ([com.naver.prismplayer.Feature.AUDIO_DUMP]) of [ExtendedRenderersFactory]: the
 * format its dump sink ([AcquireLatestTask]) was configured with and the buffers it has played.
 */
class ExoPlayerSnapshot {
    @Volatile
    var format: Format? = null
        internal set

    @Volatile
    var bufferCount: Long = 0
        private set

    @Volatile
    var byteCount: Long = 0
        private set

    @Volatile
    var lastPresentationTimeUs: Long = C.TIME_UNSET
        private set

    internal fun onBuffer(bytes: Int, presentationTimeUs: Long) {
        bufferCount++
        byteCount += bytes
        lastPresentationTimeUs = presentationTimeUs
    }

    override fun toString(): String =
        "ExoPlayerSnapshot(format=$format, buffers=$bufferCount, bytes=$byteCount, lastPtsUs=$lastPresentationTimeUs)"
}
