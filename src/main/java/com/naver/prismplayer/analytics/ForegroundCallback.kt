/*
 * Stateless singleton that tells a listener the player returned to the foreground.
 */
package com.naver.prismplayer.analytics

internal object ForegroundCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onForeground(snippet)
    }
}
