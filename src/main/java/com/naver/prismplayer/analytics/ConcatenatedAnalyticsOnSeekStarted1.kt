/*
 * Reports a seek start to a listener after making the captured target and current positions
 * relative to the offset.
 */
package com.naver.prismplayer.analytics

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

internal class ConcatenatedAnalyticsOnSeekStarted1(
    private val targetPosition: Long,
    private val positionOffset: Long,
    private val currentPosition: Long
) : Function2<PlayerEventListener, EventSnippet, Unit> {
    /**
     * For example, with target 5000, offset 2000, current 1500 and duration 2500, the target
     * becomes 3000 and is capped at 2500, while the current becomes -500 and is raised to 0.
     */
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // Positions are shifted by the offset and clamped to [0, duration]
        listener.onSeekStarted(
            snapshot,
            (targetPosition - positionOffset).coerceAtLeast(0)
                .coerceAtMost(snapshot.durationMs),
            (currentPosition - positionOffset).coerceAtLeast(0)
                .coerceAtMost(snapshot.durationMs)
        )
    }
}
