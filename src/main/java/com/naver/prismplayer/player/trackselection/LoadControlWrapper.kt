/*
 * Wraps a LoadControl and passes most calls straight through, but can take over two decisions with
 * thresholds set by setThresholdsUs. When both a minimum and a maximum buffer are set,
 * shouldContinueLoading turns loading on below the minimum and off at the maximum, keeping its
 * last answer in between. When both a target and a stop time are set, shouldStartPlayback compares
 * the buffer with one of them instead of asking the delegate. Each pair takes effect only when
 * both of its values are set, and reset returns to plain delegation.
 */
package com.naver.prismplayer.player.trackselection

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator

internal class LoadControlWrapper(
    private val delegate: LoadControl
) : LoadControl {
    /**
     * Last answer of shouldContinueLoading, which is repeated while the buffer sits between the
     * two thresholds. It is cleared on prepare.
     */
    private var isHolding = false

    // C.TIME_UNSET marks a threshold that is not set
    private var minStartTimeUs = C.TIME_UNSET
    private var maxTimeUs = C.TIME_UNSET
    private var targetTimeUs = C.TIME_UNSET
    private var stopTimeUs = C.TIME_UNSET

    override fun onPrepared() {
        isHolding = false
        delegate.onPrepared()
    }

    override fun retainBackBufferFromKeyframe(): Boolean {
        return delegate.retainBackBufferFromKeyframe()
    }

    override fun onStopped() {
        delegate.onStopped()
    }

    override fun shouldContinueLoading(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        playbackSpeed: Float
    ): Boolean {
        // The delegate is asked on every call, even when the thresholds then decide the answer.
        val shouldContinue = delegate.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
        isHolding = when (minStartTimeUs) {
            C.TIME_UNSET -> shouldContinue
            else -> when (maxTimeUs) {
                C.TIME_UNSET -> shouldContinue
                else -> when {
                    // Example with a 10 s minimum and a 30 s maximum: 5 s buffered returns true
                    // and 20 s repeats the last answer. 30 s returns false, and loading then stays
                    // off until the buffer drops below 10 s again.
                    bufferedDurationUs < minStartTimeUs -> true
                    bufferedDurationUs >= maxTimeUs -> false
                    else -> isHolding
                }
            }
        }
        return isHolding
    }

    override fun getBackBufferDurationUs(): Long {
        return delegate.getBackBufferDurationUs()
    }

    override fun getAllocator(): Allocator {
        return delegate.allocator
    }

    override fun onReleased() {
        delegate.onReleased()
    }

    override fun shouldStartPlayback(
        timeline: Timeline,
        mediaPeriodId: MediaSource.MediaPeriodId,
        bufferedDurationUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        targetLiveOffsetUs: Long
    ): Boolean {
        return when (targetTimeUs) {
            C.TIME_UNSET -> delegate.shouldStartPlayback(
                timeline,
                mediaPeriodId,
                bufferedDurationUs,
                playbackSpeed,
                rebuffering,
                targetLiveOffsetUs
            )
            else -> when (stopTimeUs) {
                C.TIME_UNSET -> delegate.shouldStartPlayback(
                    timeline,
                    mediaPeriodId,
                    bufferedDurationUs,
                    playbackSpeed,
                    rebuffering,
                    targetLiveOffsetUs
                )
                else -> {
                    // Rebuffering uses the stop threshold and an initial start uses the target. A
                    // threshold of zero or less starts at once. Example: target 2 s, stop 5 s and
                    // 3 s buffered start playback initially but not while rebuffering.
                    val threshold = if (rebuffering) stopTimeUs else targetTimeUs
                    threshold <= 0 || bufferedDurationUs >= threshold
                }
            }
        }
    }

    override fun onTracksSelected(
        timeline: Timeline,
        mediaPeriodId: MediaSource.MediaPeriodId,
        renderers: Array<out Renderer>,
        trackGroups: TrackGroupArray,
        trackSelections: Array<out ExoTrackSelection>
    ) {
        delegate.onTracksSelected(timeline, mediaPeriodId, renderers, trackGroups, trackSelections)
    }

    /**
     * Clears all four thresholds, so both decisions go back to the delegate.
     */
    fun reset() {
        setThresholdsUs()
    }

    /**
     * Takes milliseconds despite the name and stores microseconds. TIME_UNSET passes through
     * msToUs unchanged, so an omitted argument clears its threshold. isHolding is left as it is.
     */
    fun setThresholdsUs(
        minStartTimeMs: Long = C.TIME_UNSET,
        maxTimeMs: Long = C.TIME_UNSET,
        targetTimeMs: Long = C.TIME_UNSET,
        stopTimeMs: Long = C.TIME_UNSET,
    ) {
        this.minStartTimeUs = Util.msToUs(minStartTimeMs)
        this.maxTimeUs = Util.msToUs(maxTimeMs)
        this.targetTimeUs = Util.msToUs(targetTimeMs)
        this.stopTimeUs = Util.msToUs(stopTimeMs)
    }
}
