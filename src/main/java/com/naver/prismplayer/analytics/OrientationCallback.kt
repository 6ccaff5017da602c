/*
 * Stateless singleton that tells a listener the screen orientation has changed.
 */
package com.naver.prismplayer.analytics

internal object OrientationCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onOrientationChanged(snippet)
    }
}
