/*
 * Stateless singleton function that passes each snippet to the listener's view-mode-changed
 * handler.
 */
package com.naver.prismplayer.analytics

internal object ViewModeChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onViewModeChanged(snapshot)
    }
}
