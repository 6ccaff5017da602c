/*
 * Stateless singleton that tells a listener the display mode has changed.
 */
package com.naver.prismplayer.analytics

internal object DisplayModeCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onDisplayModeChanged(snippet)
    }
}
