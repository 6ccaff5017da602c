/*
 * Passes the captured PlayerEvent, with the snapshot, to the listener's
 * onUndeliveredAnalyticsEvent callback, without changing the event.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class ConcatenatedAnalyticsOnUndeliveredAnalyticsEvent1(private val event: PlayerEvent) :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onUndeliveredAnalyticsEvent(snapshot, event)
    }
}
