/*
 * Action that reports the captured pumping value to an Event, truncated to Long.
 */
package com.naver.prismplayer.analytics.qoe

internal class PumpingAction(
    private val pumpingValue: Float,
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.audioPumpingDetection(pumpingValue.toLong())
    }
}
