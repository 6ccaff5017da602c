/*
 * A shared stateless singleton that reports a return to the foreground through onForeground,
 * passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object OnForegroundDispatch : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onForeground(snapshot)
    }
}
