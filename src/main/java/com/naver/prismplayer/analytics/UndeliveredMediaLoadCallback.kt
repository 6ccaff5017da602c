/*
 * Wraps a media load record as a MediaLoadTiming player event and delivers it through the
 * listener's undelivered-analytics hook.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.player.PlayerEvent

internal class UndeliveredMediaLoadCallback(
    private val mediaLoadEventInfo: MediaLoadEventInfo
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        // A new MediaLoadTiming is built on each invocation, with its end time derived as request
        // time plus load duration; for example a request at 1000 ms that took 250 ms gives startMs
        // 1000 and endMs 1250.
        listener.onUndeliveredAnalyticsEvent(
            eventSnippet = snippet,
            event = PlayerEvent.MediaLoadTiming(
                uri = mediaLoadEventInfo.uri,
                startMs = mediaLoadEventInfo.requestTimeMs,
                endMs = mediaLoadEventInfo.requestTimeMs + mediaLoadEventInfo.loadDurationMs,
                sizeBytes = mediaLoadEventInfo.bytesLoaded,
            )
        )
    }
}
