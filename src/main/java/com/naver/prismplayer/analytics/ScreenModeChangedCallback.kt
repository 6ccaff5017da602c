/*
 * Stateless singleton function that passes each snippet to the listener's screen-mode-changed
 * handler.
 */
package com.naver.prismplayer.analytics

internal object ScreenModeChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onScreenModeChanged(snapshot)
    }
}
