/*
 * Turns a stored player event into a data-load-started notification carrying the source uri.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class DataLoadStartedCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        // Requires a SourceChanged event; any other subtype throws ClassCastException when the
        // callback runs.
        listener.onDataLoadStarted(
            eventSnippet = snippet,
            uri = (event as PlayerEvent.SourceChanged).uri
        )
    }
}
