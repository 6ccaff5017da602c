/*
 * Captures a bandwidth estimate in bits per second, going by its name, and sends it with the
 * snapshot to onBandwidthEstimate.
 */
package com.naver.prismplayer.analytics

internal class OnBandwidthEstimateDispatch(private val bitrate: Long) :
    Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onBandwidthEstimate(snapshot, bitrate)
    }
}
