/*
 * Captures an audio normalize mode and a target loudness, then replays both, after the snapshot,
 * to a listener's onNormalizerConfigured; the mode comes before the loudness.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.audio.AudioNormalizeParams

internal class ConcatenatedAnalyticsOnNormalizerConfigured1(private val mode: AudioNormalizeParams.Mode, private val targetLoudness: Float) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onNormalizerConfigured(snapshot, mode, targetLoudness)
    }
}
