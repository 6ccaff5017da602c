package com.naver.prismplayer.player

import androidx.media3.exoplayer.hls.playlist.ExtendedHlsPlaylistTracker

/**
 * stuck 상태의 `PlaylistRefreshException` 을 감지하면 [timeoutMs] 지연의 결과를 반환한다.
 */
class PlaylistStuckInterceptor(
    @JvmField val timeoutMs: Long = 3_000L
) : RecoveryPolicy {
    override fun intercept(
        error: Throwable,
        retryCount: Int,
        positionMs: Long,
        player: Player
    ): RecoveryPolicy.RecoveryResult? {
        // Searches the whole cause chain, so a wrapped stuck refresh exception still matches. A
        // refresh failure that is not stuck does not match.
        val stuck = error.findCause {
            it is ExtendedHlsPlaylistTracker.PlaylistRefreshException && it.stuck
        }
        // Any other error yields null, so this interceptor gives no result for it.
        return if (stuck != null) RecoveryPolicy.RecoveryResult(
            type = 2,
            delayMs = timeoutMs,
            extras = mapOf(
                "ASSERT_PLAYLIST_STUCK" to true
            )
        ) else null

    }
}
