/*
 * Stateless singleton function that passes each snippet to the listener's scale-bias-changed
 * handler.
 */
package com.naver.prismplayer.analytics

internal object ScaleBiasChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onScaleBiasChanged(snapshot)
    }
}
