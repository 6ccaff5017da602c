/*
 * Low-latency eligibility is decided by whether any of a media's stream sets is flagged
 * low-latency. The functions below attach an UnstableLowLatencyPlaybackDetector to a
 * PlayerComponent as an analytics listener, optionally forwarding its detection as a private
 * player event.
 */
package com.naver.prismplayer.test

import com.naver.prismplayer.Media
import com.naver.prismplayer.PlayerComponent

internal val Media.isLowLatencyEnabled: Boolean
    get() = hasLowLatencyTrack()

internal fun Media.hasLowLatencyTrack(): Boolean = this.mediaStreamSets.any {it.isLowLatency}

/**
 * Maps the A/B config values onto the detector's window and threshold arguments and returns the
 * receiver so calls can be chained.
 */
internal fun PlayerComponent.addUnstableLowLatencyDetector(
    warnInterval: Long = 0L,
    bufferingCount: Int = 0,
    bufferingDuration: Long = 0L,
    onUnstablePlaybackDetected: ((bufferingCount: Int, bufferingDuration: Long) -> Unit)
): PlayerComponent {
    withAnalyticsListener(
        UnstableLowLatencyPlaybackDetector(
            windowMillis = warnInterval,
            countThreshold = bufferingCount,
            durationThreshold = bufferingDuration,
            onUnstablePlaybackDetected = onUnstablePlaybackDetected
        )
    )
    return this
}

/**
 * Ignores the reported counts and sends only the fixed message; nothing is sent while player is
 * null.
 */
fun PlayerComponent.warnOnUnstableLowLatencyPlayback(
    warningMessage: String,
    warnInterval: Long = 0L,
    bufferingCount: Int = 0,
    bufferingDuration: Long = 0L
): PlayerComponent {
    return addUnstableLowLatencyDetector(
        warnInterval = warnInterval,
        bufferingCount = bufferingCount,
        bufferingDuration = bufferingDuration
    ) { _, _ ->
        player?.sendPrivateEvent(warningMessage)
    }
}
