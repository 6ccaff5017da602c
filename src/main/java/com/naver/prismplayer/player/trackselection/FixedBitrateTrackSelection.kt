/*
 * Selects, within a track group, the track whose bitrate is closest to a fixed target, ignoring
 * bandwidth and buffer state. The index is found at construction and recomputed on each update
 * from the same target and formats. Factory builds one such selection per definition, all sharing
 * the factory's bitrate.
 */
package com.naver.prismplayer.player.trackselection

import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.trackselection.BaseTrackSelection
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.MediaSource

/**
 * The tracks array is copied before being spread into the base class, so later changes to the
 * caller's array are not seen.
 */
internal class FixedBitrateTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    private val targetBitrate: Int
) : BaseTrackSelection(
    group,
    *tracks.copyOf()
) {
    private var selectedIndex: Int = findClosestTrackIndex()

    override fun getSelectedIndex() = selectedIndex

    override fun getSelectionData(): Any? = null

    override fun getSelectionReason() = 2

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<MediaChunk>,
        mediaChunkIterators: Array<out MediaChunkIterator>
    ) {
        selectedIndex = findClosestTrackIndex()
    }

    /**
     * A linear scan keeps the smallest absolute difference, and a tie keeps the earlier index.
     * Example: bitrates 2000k, 1000k and 500k with target 1500k give differences 500k, 500k and
     * 1000k, so index 0 wins. An empty group returns 0.
     */
    fun findClosestTrackIndex(): Int {
        var minIndex = 0
        var minDiff = Int.MAX_VALUE
        for (i in 0 until length) {
            val format = getFormat(i)
            val diff = Math.abs(format.bitrate - targetBitrate)
            if (diff < minDiff) {
                minIndex = i
                minDiff = diff
            }
        }
        return minIndex
    }

    class Factory(
        private val bitrate: Int
    ) : ExoTrackSelection.Factory {
        override fun createTrackSelections(
            definitions: Array<out ExoTrackSelection.Definition?>,
            bandwidthMeter: BandwidthMeter,
            mediaPeriodId: MediaSource.MediaPeriodId,
            timeline: Timeline
        ): Array<ExoTrackSelection?> {
            // it.group and it.tracks are passed as the group and tracks of each created selection.
            return TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions) {
                FixedBitrateTrackSelection(
                    it.group,
                    it.tracks,
                    bitrate
                )
            }
        }
    }
}
