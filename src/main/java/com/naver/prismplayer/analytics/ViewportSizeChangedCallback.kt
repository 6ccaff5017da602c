/*
 * Stateless singleton function that passes each snippet to the listener's viewport-size-changed
 * handler.
 */
package com.naver.prismplayer.analytics

internal object ViewportSizeChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onViewportSizeChanged(snapshot)
    }
}
