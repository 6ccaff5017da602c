/*
 * Captures the old and new bandwidth thresholds together with the current bitrate estimate, then
 * sends all three with the snapshot to onBandwidthThresholdChanged.
 */
package com.naver.prismplayer.analytics

internal class OnBandwidthThresholdChangedDispatch(
    private val oldThreshold: Long,
    private val newThreshold: Long,
    private val bitrateEstimate: Long
) : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // The three Long values share one type, so the compiler cannot catch a swap; keep them in
        // old, new, estimate order.
        listener.onBandwidthThresholdChanged(
            snapshot,
            oldThreshold,
            newThreshold,
            bitrateEstimate
        )
    }
}
