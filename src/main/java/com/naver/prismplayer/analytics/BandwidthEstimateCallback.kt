/*
 * Adapts a stored player event into a bandwidth estimate notification for a listener.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class BandwidthEstimateCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        // The event must be a SegmentLoaded; any other subtype throws ClassCastException here, at
        // invocation rather than construction.
        listener.onBandwidthEstimate(
            snippet = snippet,
            bitrateBps = (event as PlayerEvent.SegmentLoaded).channelId
        )
    }
}
