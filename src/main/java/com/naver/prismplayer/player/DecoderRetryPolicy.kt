/*
 * Decides how to recover from decoder failures: recover checks isDecoderError, then picks a delay
 * from delays by retryCount and asks for a feature reload with the surface invalidated. For other
 * errors, or once the delays list is used up, it returns null.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException

/**
 * Decoder 에러 시 Decoder 교체 + 재시도
 *
 * Video Decoder 초기화 실패 또는 런타임 에러 시 Decoder 설정을 변경하여 재시도
 */
class DecoderRetryPolicy @JvmOverloads constructor(
    private val delays: List<Long> = listOf(500, 1000, 2000)
) : RecoveryPolicy {

    override fun recover(e: Throwable, retryCount: Int, elapsedMs: Long, player: Player): RecoveryPolicy.Result? {
        // With the default delays, retry counts 0, 1 and 2 wait 500, 1000 and 2000 ms, and count 3
        // falls through to null.
        if (isDecoderError(e) && retryCount < delays.size) {
            val delay = delays[retryCount]
            // The first attempt passes only CHUNKLESS_PREPARATION, and every later attempt adds
            // VIDEO_HW_DECODER to the set.
            return if (retryCount == 0) {
                RecoveryPolicy.reloadFeaturesResult(
                    delay,
                    invalidateSurface = true,
                    setOf(Feature.CHUNKLESS_PREPARATION)
                )
            } else {
                RecoveryPolicy.reloadFeaturesResult(
                    delay,
                    invalidateSurface = true,
                    setOf(Feature.CHUNKLESS_PREPARATION, Feature.VIDEO_HW_DECODER)
                )
            }
        }
        return null
    }

    fun isDecoderError(e: Throwable): Boolean {
        val chain = e.causeChain

        if (chain.isNotEmpty() && chain.any { it is MediaCodecRenderer.DecoderInitializationException }) {
            return true
        }
        if (chain.isNotEmpty() && chain.any { it is MediaCodecVideoDecoderException }) {
            return true
        }
        // Besides the two codec exception types, an ExoPlaybackException caused by
        // IllegalStateException counts only when its own stack trace shows native_setSurface or
        // setOutputSurface.
        val iseByNativeSetSurfaceCause = chain.firstOrNull {
            it is ExoPlaybackException && it.cause is IllegalStateException
        }
        return if (iseByNativeSetSurfaceCause != null &&
            iseByNativeSetSurfaceCause.stackTrace.any { it.methodName == "native_setSurface" || it.methodName == "setOutputSurface" }
        ) {
            true
        } else {
            false
        }
    }
}
