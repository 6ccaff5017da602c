/*
 * Stateless singleton whose invoke hands just the snapshot to a listener's onLiveStatusChanged
 * callback.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnLiveStatusChanged1 : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onLiveStatusChanged(snapshot)
    }
}
