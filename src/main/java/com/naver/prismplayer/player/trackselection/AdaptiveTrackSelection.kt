/*
 * Extends the library's adaptive track selection so that an AdaptiveTrackSelector can override or
 * filter its choice on every update. Each updateSelectedTrack first asks the selector for an
 * override result, then runs the library update. During that update, canSelectFormat either
 * accepts only the overridden format or lets the selector rule on a format before the library's
 * own check. Accepted formats are collected per update. If none were accepted and no override
 * exists, the selector's lowest allowed bitrate result becomes the override. While an override is
 * set, the selected index, data and reason all come from it.
 */
package com.naver.prismplayer.player.trackselection

import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection as ExoAdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.google.common.collect.ImmutableList
import com.naver.prismplayer.logger.Logger
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Clock
import androidx.media3.common.util.Util
import com.naver.prismplayer.player.quality.BitrateResolutionMapper

internal class AdaptiveTrackSelection(
    private val trackSelectionDelegate: AdaptiveTrackSelector,
    group: TrackGroup,
    tracks: IntArray,
    type: Int,
    bandwidthMeter: BandwidthMeter,
    minDurationMs: Long, maxDurationMs: Long,
    minDurationForQualityIncreaseMs: Long,
    maxWidth: Int, maxHeight: Int,
    bandwidthFraction: Float, bufferedFraction: Float,
    adaptationCheckpoints: List<ExoAdaptiveTrackSelection.AdaptationCheckpoint>,
    clock: Clock = Clock.DEFAULT
) : ExoAdaptiveTrackSelection(
    group, tracks, type,
    bandwidthMeter, minDurationMs, maxDurationMs,
    minDurationForQualityIncreaseMs, maxWidth, maxHeight,
    bandwidthFraction, bufferedFraction,
    adaptationCheckpoints, clock
) {
    /**
     * Replaced at the start of every update and possibly again at its end. Null means the
     * library's own selection is in effect.
     */
    internal var overrideSelection: AdaptiveTrackSelector.TrackSelectionResult? = null

    val hasNoOverride
        get() = overrideSelection == null

    /**
     * Falls back to the library's adaptive index when no override is set. The same rule applies to
     * data and reason below.
     */
    override fun getSelectedIndex(): Int = overrideSelection?.index ?: super.getSelectedIndex()

    override fun getSelectionData(): Any? {
        val selection = overrideSelection
        return if (selection != null) selection.data else super.getSelectionData()
    }

    override fun getSelectionReason(): Int = overrideSelection?.type ?: super.getSelectionReason()

    private var lastUpdateTimeUs = 0L
    /**
     * Holds the formats that passed canSelectFormat in the current update. It is cleared before
     * the selector runs, so the fallback check at the end sees only this pass.
     */
    private val acceptedFormats = mutableSetOf<Format>()

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<MediaChunk>,
        mediaChunkIterators: Array<out MediaChunkIterator>
    ) {
        // Captured before the override changes, so the log below can show the transition from old
        // to new index.
        val prevSelectedIndex = getSelectedIndex()
        acceptedFormats.clear()
        overrideSelection = trackSelectionDelegate.selectTrack(
            this,
            playbackPositionUs,
            bufferedDurationUs,
            availableDurationUs,
            queue,
            mediaChunkIterators
        )
        // Runs after the override is assigned, so canSelectFormat sees the new override during the
        // library update.
        super.updateSelectedTrack(
            playbackPositionUs,
            bufferedDurationUs,
            availableDurationUs,
            queue,
            mediaChunkIterators
        )

        // With no override and every format rejected, the selector's lowest allowed bitrate result
        // is used, so playback is not left without any acceptable track.
        if (overrideSelection == null && acceptedFormats.isEmpty()) {
            // at least one of format is allowed
            overrideSelection = trackSelectionDelegate.selectAllowedLowestBitrate(this)
        }

        // Logs only when the selected index actually changed. The reason reads "default" when the
        // library chose without an override.
        if (Logger.enabled) {
            val irregularSelectedIndex = getSelectedIndex()
            val selectionReason = overrideSelection?.reason ?: "default"
            if (irregularSelectedIndex != prevSelectedIndex) {
                // The label shows width x height when both are non-negative, otherwise a
                // resolution label derived from the bitrate.
                val selectedFormat = getFormat(irregularSelectedIndex)
                Logger.info(
                    "TrackSelection",
                    "selection changed: ${
                        if (selectedFormat.width >= 0 && selectedFormat.height >= 0) "${selectedFormat.width}x${selectedFormat.height}"
                        else "resolution=${BitrateResolutionMapper.resolutionLabel(selectedFormat.bitrate)}"
                    } #${irregularSelectedIndex} <- #${prevSelectedIndex} by `$selectionReason` availableDuration=${Util.usToMs(availableDurationUs)} audio-only=${trackSelectionDelegate.surfaceAvailable} viewport=${trackSelectionDelegate.viewportWidth}x${trackSelectionDelegate.viewportHeight}"
                )
            }
        }
    }

    /**
     * With an override, only a format equal to the overridden one passes. Without one, the
     * selector's verdict is used, and a null verdict defers to the library check. Every accepted
     * format is recorded in acceptedFormats.
     */
    override fun canSelectFormat(format: Format, trackIndex: Int, nowUs: Long): Boolean {
        lastUpdateTimeUs = nowUs
        val overrideFormat = overrideSelection?.format
        return if (overrideFormat != null) {
            (overrideFormat == format).also { if (it) acceptedFormats.add(format) }
        } else {
            trackSelectionDelegate.evaluateFormat(this, format, trackIndex)
                ?: super.canSelectFormat(format, trackIndex, nowUs)
        }.also {
            if (it) acceptedFormats.add(format)
        }
    }

    /**
     * The defaults are the values given to the library factory. createAdaptiveTrackSelection
     * repeats them, with the durations widened to Long, for each selection it creates.
     */
    class Factory(
        private val trackSelectionDelegate: AdaptiveTrackSelector,
        private val minDurationMs: Int = 10000,
        private val maxDurationMs: Int = 25000,
        private val minDurationForQualityIncreaseMs: Int = 25000,
        private val maxWidth: Int = 1279,
        private val maxHeight: Int = 719,
        private val bandwidthFraction: Float = 0.7f,
        private val bufferedFraction: Float = 0.75f,
        private val clock_: Clock = Clock.DEFAULT
    ) : ExoAdaptiveTrackSelection.Factory(
        minDurationMs,
        maxDurationMs,
        minDurationForQualityIncreaseMs,
        maxWidth,
        maxHeight,
        bandwidthFraction,
        bufferedFraction,
        clock_
    ) {
        override fun createAdaptiveTrackSelection(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<ExoAdaptiveTrackSelection.AdaptationCheckpoint>
        ): ExoAdaptiveTrackSelection {
            // Every selection created here shares the same trackSelectionDelegate, while each
            // keeps its own override and accepted formats.
            return AdaptiveTrackSelection(
                trackSelectionDelegate,
                group,
                tracks,
                type,
                bandwidthMeter,
                minDurationMs.toLong(),
                maxDurationMs.toLong(),
                minDurationForQualityIncreaseMs.toLong(),
                maxWidth,
                maxHeight,
                bandwidthFraction,
                bufferedFraction,
                adaptationCheckpoints,
                clock_
            )
        }
    }
}
