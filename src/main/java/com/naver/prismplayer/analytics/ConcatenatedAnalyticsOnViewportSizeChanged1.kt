/*
 * Stateless callback that reports a viewport size change to a listener with the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnViewportSizeChanged1 :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onViewportSizeChanged(snapshot)
    }
}
