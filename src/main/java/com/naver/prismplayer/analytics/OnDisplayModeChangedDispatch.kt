/*
 * A shared stateless singleton that reports a display mode change through onDisplayModeChanged,
 * passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object OnDisplayModeChangedDispatch : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onDisplayModeChanged(snapshot)
    }
}
