/*
 * Stateless singleton that tells a listener the screen mode has changed.
 */
package com.naver.prismplayer.analytics

internal object ScreenModeCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onScreenModeChanged(snippet)
    }
}
