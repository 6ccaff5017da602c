/*
 * Stateless callback that reports a player release to a listener with the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnRelease1 : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onRelease(snapshot)
    }
}
