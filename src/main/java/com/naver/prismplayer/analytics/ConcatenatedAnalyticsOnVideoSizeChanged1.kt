/*
 * Stateless callback that reports a video size change to a listener with the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnVideoSizeChanged1 :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onVideoSizeChanged(snapshot)
    }
}
