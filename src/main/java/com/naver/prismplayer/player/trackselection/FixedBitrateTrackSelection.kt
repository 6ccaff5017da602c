package com.naver.prismplayer.player.trackselection

import Md.m_2
import Md.n_2
import Qd.E_2
import Qd.c_2
import Qd.x_2
import Rd.d_2
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.MediaSource

/**
 * Always selects the track whose bitrate is closest to targetBitrate, recomputed on every update.
 * The tracks array is copied.
 */
internal class FixedBitrateTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    private val targetBitrate: Int
) : c_2(
    group,
    tracks.copyOf()
) {
    private var selectedIndex: Int = findClosestTrackIndex()

    override fun g() = selectedIndex

    override fun q(): Any? = null

    override fun s() = 2

    override fun v(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<m_2>,
        mediaChunkIterators: Array<out n_2>
    ) {
        selectedIndex = findClosestTrackIndex()
    }

    /**
     * A tie keeps the lower index because the comparison is strict. With no tracks, 0 is returned.
     * Example: bitrates 800000 and 1500000 with a target of 1200000 give diffs of 400000 and
     * 300000, so index 1 is picked.
     */
    fun findClosestTrackIndex(): Int {
        var minIndex = 0
        var minDiff = Int.MAX_VALUE
        for (i in 0 until d) {
            val format = o(i)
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
    ) : x_2.b_2 {
        override fun a(
            definitions: Array<out x_2.a_2>,
            bandwidthMeter: d_2,
            mediaPeriodId: MediaSource.MediaPeriodId,
            timeline: Timeline
        ): Array<x_2> {
            // it.a and it.b are passed as the group and tracks of each created selection.
            return E_2.d(definitions) {
                FixedBitrateTrackSelection(
                    it.a,
                    it.b,
                    bitrate
                )
            }
        }
    }
}
