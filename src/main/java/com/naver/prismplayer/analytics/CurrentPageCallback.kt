/*
 * Stateless singleton that tells a listener the current page has changed.
 */
package com.naver.prismplayer.analytics

internal object CurrentPageCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onCurrentPageChanged(snippet)
    }
}
