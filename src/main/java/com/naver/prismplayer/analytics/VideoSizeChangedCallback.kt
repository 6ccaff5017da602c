/*
 * A stateless singleton that forwards each event snapshot to the listener's onVideoSizeChanged,
 * with no other arguments.
 */
package com.naver.prismplayer.analytics

internal object VideoSizeChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onVideoSizeChanged(snapshot)
    }
}
