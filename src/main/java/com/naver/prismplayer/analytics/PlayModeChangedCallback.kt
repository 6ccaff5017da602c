/*
 * Stateless singleton function that passes each snippet to the listener's play-mode-changed
 * handler.
 */
package com.naver.prismplayer.analytics

internal object PlayModeChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onPlayModeChanged(snapshot)
    }
}
