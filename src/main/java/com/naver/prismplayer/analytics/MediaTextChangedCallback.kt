/*
 * A stateless singleton that forwards each event snapshot to the listener's onMediaTextChanged,
 * with no other arguments.
 */
package com.naver.prismplayer.analytics

internal object MediaTextChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onMediaTextChanged(snapshot)
    }
}
