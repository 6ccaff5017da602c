/*
 * Stateless singleton that forwards a progress tick, carried by the snippet, to a listener.
 */
package com.naver.prismplayer.analytics

internal object ProgressCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onProgress(snippet)
    }
}
