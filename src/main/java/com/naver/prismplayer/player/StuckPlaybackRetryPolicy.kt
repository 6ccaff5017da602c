/*
 * Decides whether a failed playback gets another attempt, where null means give up. It stops once
 * the retry count or elapsed time reaches its limit, and from the second attempt onward also stops
 * when the network is disconnected. An exception found at index 0 that has a cause settles the
 * result on its own. It retries unless that cause is a PlaylistRefreshException that is not
 * stucked. Otherwise only an index 2 exception caused by IllegalStateException with the exact
 * stuck message is retried.
 */
package com.naver.prismplayer.player

import com.naver.android.exoplayer2.source.hls.playlist.PlaylistRefreshException
import com.naver.prismplayer.utils.isNetworkConnected

/**
 * The defaults retry at once with no practical limit on count or time.
 */
class StuckPlaybackRetryPolicy @JvmOverloads constructor(
    @JvmField val retryDelayMs: Long = 0,
    @JvmField val maxRetries: Int = Int.MAX_VALUE,
    @JvmField val maxElapsedMs: Long = Long.MAX_VALUE
) : RecoveryPolicy {

    override fun recover(
        e: Throwable,
        retryCount: Int,
        elapsedMs: Long,
        player: Player
    ): RecoveryPolicy.Result? {
        // Retry 최대 횟수를 넘었거나
        if (retryCount >= maxRetries) {
            return null
        }

        // 재시도를 적용할 전체 시간을 넘겼거나
        if (elapsedMs >= maxElapsedMs) {
            return null
        }

        // 네트워크 연결이 되지 않은 경우를 제외한다.
        if (retryCount > 0 &&
            !isNetworkConnected(PrismPlayer.requireConfig().application)
        ) {
            // The first attempt, retryCount 0, skips this network check.
            return null
        }

        val rendererException = e.getExoPlayerException(0)
        // Any cause here returns early, so the index 2 check below is never reached.
        rendererException?.cause?.let { cause ->
            // PlaylistRefreshException 은 stuck 가 true 일 때만 retry 하고, 그 외 원인은 retry 한다.
            return if (cause !is PlaylistRefreshException
                || cause.stucked
            ) {
                RecoveryPolicy.resultWithExtras(retryDelayMs)
            } else {
                null
            }
        }

        val sourceException = e.getExoPlayerException(2)
        val cause = sourceException?.cause
        // The message must match exactly; other IllegalStateException text is not retried.
        return if (cause is IllegalStateException && cause.message == PLAYBACK_STUCK_MESSAGE) {
            RecoveryPolicy.resultWithExtras(retryDelayMs)
        } else {
            null
        }
    }

    companion object {
        @Deprecated("")
        const val PLAYBACK_STUCK_MESSAGE = "Playback stuck buffering and not loading"
    }
}
