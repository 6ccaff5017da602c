/*
 * A shared stateless singleton that reports a change of the current page through
 * onCurrentPageChanged, passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object OnCurrentPageChangedDispatch : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onCurrentPageChanged(snapshot)
    }
}
