/*
 * Turns a stored player event into a downstream-changed notification with a track and its media
 * time span.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class DownstreamChangedCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    /**
     * Casts the event to TrackSampleReceived, throwing ClassCastException otherwise, and passes
     * its track, startMs and endMs through unchanged.
     */
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        (event as PlayerEvent.TrackSampleReceived).run {
            listener.onDownstreamChanged(
                eventSnippet = snippet,
                track = track,
                mediaStartTimeMs = startMs,
                mediaEndTimeMs = endMs
            )
        }
    }
}
