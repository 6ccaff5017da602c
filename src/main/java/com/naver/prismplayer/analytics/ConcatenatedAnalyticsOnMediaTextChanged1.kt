/*
 * Stateless singleton whose invoke hands only the snapshot to a listener's onMediaTextChanged
 * callback.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnMediaTextChanged1 : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onMediaTextChanged(snapshot)
    }
}
