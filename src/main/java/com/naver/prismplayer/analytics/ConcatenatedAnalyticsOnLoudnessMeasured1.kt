/*
 * Captures a target loudness, an integrated loudness and a difference value, then forwards all
 * three floats unchanged, in that order, after the snapshot to onLoudnessMeasured.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnLoudnessMeasured1(private val targetLoudness: Float, private val integratedLoudness: Float, private val loudnessDifference: Float) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onLoudnessMeasured(snapshot, targetLoudness, integratedLoudness, loudnessDifference)
    }
}
