package com.naver.prismplayer.player

import com.naver.prismplayer.MultiTrack

/**
 * A null selected track is passed through to the listener as is.
 */
internal class MultiTrackChangedNotifier(
    private val selectedTrack: MultiTrack?
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        listener.onMultiTrackChanged(selectedTrack)
}
