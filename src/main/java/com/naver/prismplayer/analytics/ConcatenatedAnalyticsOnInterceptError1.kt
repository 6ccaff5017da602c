/*
 * Captures an error, its retry count, an error duration in milliseconds and a recovery policy,
 * then replays all four, in that order, after the snapshot to a listener's onInterceptError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.RecoveryPolicy

internal class ConcatenatedAnalyticsOnInterceptError1(private val error: Throwable, private val retryCount: Int, private val errorDurationMs: Long, private val interceptor: RecoveryPolicy) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onInterceptError(snapshot, error, retryCount, errorDurationMs, interceptor)
    }
}
