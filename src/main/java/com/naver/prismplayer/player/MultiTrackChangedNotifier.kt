/*
 * Forwards the selected multi-track captured at construction to a listener's multi-track change
 * callback.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MultiTrack

internal class MultiTrackChangedNotifier(
    private val selectedTrack: MultiTrack
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        listener.onMultiTrackChanged(selectedTrack)
}
