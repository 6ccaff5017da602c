/*
 * Captures a player's playback state as a data value. createAt reads it from a PrismPlayer, and
 * extras carries further mutable settings such as scaleMode.
 */
package com.naver.prismplayer.player

import android.os.Bundle
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.videoadvertise.AdInfo2

data class Snapshot @JvmOverloads constructor(
    val state: PrismPlayer.State = PrismPlayer.State.IDLE,
    val playWhenReady: Boolean = false,
    val position: Long = 0L,
    val isPlayingAd: Boolean = false,
    val adInfo: AdInfo2? = null,
    val mediaText: MediaText? = null,
    val resolution: Int = 0,
    val playbackSpeed: Int = 100
) {
    /**
     * Declared outside the primary constructor, so extras is left out of equals, hashCode and
     * copy.
     */
    var extras: Bundle = Bundle()

    /**
     * Stored in extras under SCALE_MODE_KEY, and reads 0 when unset.
     */
    var scaleMode: Int
        get() = extras.getInt(SCALE_MODE_KEY, 0)
        set(value) {
            extras.putInt(SCALE_MODE_KEY, value)
        }

    companion object Factory {
        @JvmField
        val DEFAULT = Snapshot()

        const val SCALE_MODE_KEY = "playerScaleMode"
        const val DEFAULT_TIMEOUT = 5000L

        /**
         * @param threshold 남은 재생 시간(duration - position)이 이 값보다 작으면 position을 0으로 저장
         */
        @JvmStatic
        @JvmOverloads
        fun createAt(player: PrismPlayer, threshold: Long = 0L): Snapshot {
            val state = player.state
            val prepared = player.isPrepared()
            // Out-stream ads and PiP keep the current position. Otherwise, with threshold 3000,
            // duration 60000 and position 58000, the 2000 ms left is below the threshold, so 0 is
            // recorded.
            val position = if (player.media?.mediaMeta?.isOutStreamAd == true) {
                player.position
            } else if (player.isPipEnabled) {
                player.position
            } else if (player.duration - player.position < threshold) {
                // Within threshold of the end: record position 0.
                0L
            } else {
                player.position
            }
            val pipEnabled = player.isPipEnabled
            val adInfo = player.getAdvertiseInfo()
            val text = player.currentCaption
            // The selected quality's bitrate is used, or 0 when there is no video quality.
            val resolution = player.videoQuality?.bitrate ?: 0
            val playbackSpeed = player.playbackSpeed
            return Snapshot(
                state, player.isPlayWhenReady, position, pipEnabled, adInfo,
                text, resolution, playbackSpeed
            )
        }
    }

}
