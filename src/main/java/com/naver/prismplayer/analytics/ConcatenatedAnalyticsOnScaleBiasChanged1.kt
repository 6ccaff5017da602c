/*
 * Stateless callback that reports a scale bias change to a listener with the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnScaleBiasChanged1 :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onScaleBiasChanged(snapshot)
    }
}
