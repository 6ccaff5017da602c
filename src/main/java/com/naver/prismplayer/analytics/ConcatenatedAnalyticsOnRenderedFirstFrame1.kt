/*
 * Stateless callback that reports the first rendered frame to a listener with the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnRenderedFirstFrame1 :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onRenderedFirstFrame(snapshot)
    }
}
