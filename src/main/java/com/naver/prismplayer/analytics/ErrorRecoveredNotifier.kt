/*
 * Holds one player error event and reports it to a listener as recovered, passing the error
 * details along with the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent2

internal class ErrorRecoveredNotifier(private val event: PlayerEvent2) :
    (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // Each cast throws ClassCastException unless the held event is a PlayerEvent2.Error.
        listener.onErrorRecovered(
            snapshot,
            (event as PlayerEvent2.Error).error,
            (event as PlayerEvent2.Error).retryCount,
            (event as PlayerEvent2.Error).delay,
            (event as PlayerEvent2.Error).interceptor
        )
    }
}
