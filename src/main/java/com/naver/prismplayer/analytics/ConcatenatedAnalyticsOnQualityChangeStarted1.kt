/*
 * Stateless callback that tells a listener a quality change started, passing the given snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnQualityChangeStarted1 :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onQualityChangeStarted(snapshot)
    }
}
