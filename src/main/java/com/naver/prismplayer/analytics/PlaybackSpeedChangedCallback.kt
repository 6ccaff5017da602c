/*
 * A stateless singleton that forwards each event snapshot to the listener's
 * onPlaybackSpeedChanged, with no other arguments.
 */
package com.naver.prismplayer.analytics

internal object PlaybackSpeedChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onPlaybackSpeedChanged(snapshot)
    }
}
