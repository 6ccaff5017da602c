/*
 * Turns a stored player event into a clipping-loaded notification carrying a duration.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class ClippingLoadedCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        // Requires a BufferRange event, so other subtypes fail with ClassCastException; its endMs
        // is reported as the duration.
        listener.onClippingLoaded(
            eventSnippet = snippet,
            durationMs = (event as PlayerEvent.BufferRange).endMs
        )
    }
}
