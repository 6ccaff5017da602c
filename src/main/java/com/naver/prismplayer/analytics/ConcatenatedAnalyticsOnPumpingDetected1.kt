/*
 * Stores a position as a Long and a pumping value as a Float, then forwards both, after the
 * snapshot, to a listener's onPumpingDetected.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnPumpingDetected1(private val position: Long, private val pumpingValue: Float) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onPumpingDetected(snapshot, position, pumpingValue)
    }
}
