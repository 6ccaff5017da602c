/*
 * A stateless singleton that forwards each event snapshot to the listener's onAudioTrackChanged,
 * with nothing else attached.
 */
package com.naver.prismplayer.analytics

internal object AudioTrackChangedCallback : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onAudioTrackChanged(snapshot)
    }
}
