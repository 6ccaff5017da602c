/*
 * Hands any player event, of any subtype and unchanged, to the listener's undelivered-analytics
 * hook.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class UndeliveredAnalyticsEventCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        // No cast is done, so this callback never fails on the event's type.
        listener.onUndeliveredAnalyticsEvent(snippet, event)
    }
}
