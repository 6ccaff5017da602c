/*
 * A shared stateless singleton that reports a move to the background through onBackground, passing
 * only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object OnBackgroundDispatch : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onBackground(snapshot)
    }
}
