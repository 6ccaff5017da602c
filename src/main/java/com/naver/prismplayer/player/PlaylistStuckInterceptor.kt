/*
 * Reports a stuck HLS playlist refresh as a type 2 result delayed by timeoutMs and tags the extras
 * with ASSERT_PLAYLIST_STUCK; every other error yields null.
 */
package com.naver.prismplayer.player

import com.naver.android.exoplayer2.source.hls.playlist.PlaylistRefreshException

/**
 * stuck 상태의 `PlaylistRefreshException` 을 감지하면 [timeoutMs] 지연의 결과를 반환한다.
 */
class PlaylistStuckInterceptor(
    @JvmField val timeoutMs: Long = 3_000L
) : RecoveryPolicy {
    /**
     * retryCount, elapsedMs and player are never read, so each stuck error gets the same delay.
     */
    override fun recover(
        error: Throwable,
        retryCount: Int,
        elapsedMs: Long,
        player: Player
    ): RecoveryPolicy.Result? {
        val stuck = error.findCause {
            it is PlaylistRefreshException && it.stucked
        }
        return if (stuck != null) RecoveryPolicy.Result(
            type = 2,
            delayMs = timeoutMs,
            extras = mapOf(
                "ASSERT_PLAYLIST_STUCK" to true
            )
        ) else null

    }
}
