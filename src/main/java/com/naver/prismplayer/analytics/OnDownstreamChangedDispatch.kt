/*
 * Captures the Track now being loaded with the start and end times of its media span in
 * milliseconds, then sends them with the snapshot to onDownstreamChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.quality.Track

internal class OnDownstreamChangedDispatch(
    private val track: Track,
    private val startTimeMs: Long,
    private val endTimeMs: Long
) : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onDownstreamChanged(snapshot, track, startTimeMs, endTimeMs)
    }
}
