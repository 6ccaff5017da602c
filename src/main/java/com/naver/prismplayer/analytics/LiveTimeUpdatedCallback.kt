package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class LiveTimeUpdatedCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    /**
     * The event must be a TimeRange; its startMs and endMs are passed through unchanged as the
     * current time and the time from the current position.
     */
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        (event as PlayerEvent.TimeRange).run {
            listener.onLiveTimeUpdated(
                eventSnippet = snippet,
                currentTimeMs = startMs,
                utFromCurrentPosition = endMs
            )
        }
    }
}
