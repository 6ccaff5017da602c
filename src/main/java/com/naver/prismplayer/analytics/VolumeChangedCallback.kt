/*
 * Stateless singleton function that passes each snippet to the listener's volume-changed handler.
 */
package com.naver.prismplayer.analytics

internal object VolumeChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onVolumeChanged(snapshot)
    }
}
