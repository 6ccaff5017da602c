/*
 * A stateless singleton that forwards each event snapshot to the listener's onRenderedFirstFrame,
 * with no other arguments.
 */
package com.naver.prismplayer.analytics

internal object RenderedFirstFrameCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onRenderedFirstFrame(snapshot)
    }
}
