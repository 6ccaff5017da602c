/*
 * Stateless singleton function that passes each snippet to the listener's release handler.
 */
package com.naver.prismplayer.analytics

internal object ReleaseCallback : (PlayerEventListener, EventSnippet) -> Unit {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onRelease(snapshot)
    }
}
