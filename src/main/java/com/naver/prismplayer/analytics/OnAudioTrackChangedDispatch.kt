/*
 * A shared stateless singleton that tells a listener, through onAudioTrackChanged, that the audio
 * track changed, passing only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object OnAudioTrackChangedDispatch : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onAudioTrackChanged(snapshot)
    }
}
