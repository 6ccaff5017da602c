package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.MultiTrack

internal class MultiTrackIdAction(
    private val track: MultiTrack
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        // The id is read when invoked, not when the action is created.
        event.multiTrackId(track.id)
    }
}
