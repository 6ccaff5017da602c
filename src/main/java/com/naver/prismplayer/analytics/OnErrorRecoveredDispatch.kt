/*
 * Captures a recovered error, how many retries it took, how long the error lasted in milliseconds
 * and the RecoveryPolicy that handled it. It then sends them with the snapshot to
 * onErrorRecovered.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.RecoveryPolicy

internal class OnErrorRecoveredDispatch(
    private val error: Throwable,
    private val retryCount: Int,
    private val errorDurationMs: Long,
    private val interceptor: RecoveryPolicy
) : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(
        listener: PlayerEventListener,
        snapshot: EventSnippet
    ) {
        // The policy is passed on as the listener's interceptor argument.
        listener.onErrorRecovered(snapshot, error, retryCount, errorDurationMs, interceptor)
    }
}
