/*
 * Stateless singleton that tells a listener the player went to the background.
 */
package com.naver.prismplayer.analytics

internal object BackgroundCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onBackground(snippet)
    }
}
