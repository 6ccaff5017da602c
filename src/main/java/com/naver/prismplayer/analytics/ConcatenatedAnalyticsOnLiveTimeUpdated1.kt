/*
 * Stores a real time in milliseconds and an approximate time, then hands both, after the snapshot,
 * to a listener's onLiveTimeUpdated.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnLiveTimeUpdated1(private val realTimeMs: Long, private val approximateTime: Long) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onLiveTimeUpdated(snapshot, realTimeMs, approximateTime)
    }
}
