/*
 * Property delegate that acts on a change of live latency mode only while the player is ready with
 * an ultra-low-latency source. When it acts, it picks a new start offset, restarts playback
 * through restartFromCallback, and then reapplies the video and audio tracks that were selected
 * before.
 */
package com.naver.prismplayer.player

import androidx.media3.common.C
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class LatencyModeObserver(
    initialValue: LiveLatencyMode,
    private val player: OxePlayer,
) : ObservableProperty<LiveLatencyMode>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: LiveLatencyMode, newValue: LiveLatencyMode) {
        if (oldValue != newValue &&
            player.state.isReadyState &&
            player.mediaSource != null &&
            player.isUltraLowLatencyOf(player.mediaSource!!)
        ) {
            // The labels are read before the restart so both selections can be reapplied after it;
            // index 0 holds video and index 1 holds audio.
            val videoTrack = player.trackLabels[0]
            val audioTrack = player.trackLabels[1]
            player.mediaSource?.also { media ->
                player.pendingSeek = 0

                // A DASH low-latency stream always starts with an unset offset. Otherwise a
                // time-machine stream at the live edge also starts unset, and any other stream
                // uses player.latency.
                if (player.findDashLowLatencyStreamOf(media) != null) {
                    media.startOffset = C.TIME_UNSET
                }  else {
                    media.startOffset = if ((media.videoInfo?.isTimeMachine == true) && player.liveEdge == true) {
                        C.TIME_UNSET
                    } else {
                        player.latency
                    }
                }

                player.restartFromCallback()

                player.isDelegateTrackPending = false
                player.selectVideoTrackOf(videoTrack)
                player.selectAudioTrackOf(audioTrack)
            }
        }
    }
}
