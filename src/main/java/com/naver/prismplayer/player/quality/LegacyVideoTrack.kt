/*
 * Wraps the deprecated bitrate-based video track API around VideoQuality. The constructor derives
 * the adaptive flag and a default display name from the legacy bitrate, and converts
 * bitrateSeconds to milliseconds for the superclass. copy rebuilds a track from the stored values,
 * and defaultTrack returns the adaptive AUTO track, whose bitrate is NONE (0).
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.millisToSeconds
import com.naver.prismplayer.utils.secondsToMillis

/**
 * 비디오 트랙 정보입니다.
 */
@Deprecated("use VideoTrack")
class LegacyVideoTrack @JvmOverloads constructor(
        id: String,
        bitrate: Int,
        displayName: String = bitrate.let { if (bitrate == 0) "AUTO" else "${bitrate}p" },
        bitrateSeconds: Double = 0.0,
        width: Int = 0,
        height: Int = 0,
        frameRate: Float = 0F
) : VideoQuality(id, secondsToMillis(bitrateSeconds), width, height, frameRate, bitrate, isAdaptive = bitrate == NONE, displayName = displayName) {

    // The defaults read heightBitrate for the legacy bitrate and turn the stored bitrate back into
    // seconds with millisToSeconds, undoing the constructor's secondsToMillis, so copy() with no
    // arguments gives an equivalent track.
    fun copy(
            id: String = this.id,
            bitrate: Int = this.heightBitrate,
            displayName: String = this.displayName,
            bitrateSeconds: Double = millisToSeconds(this.bitrate),
            width: Int = this.width,
            height: Int = this.height,
            frameRate: Float = this.frameRate
    ): LegacyVideoTrack {
       return LegacyVideoTrack(id, bitrate, displayName, bitrateSeconds, width, height, frameRate)
    }

    // True only when the legacy bitrate was 0; for example, 720 gives the display name 720p and
    // false.
    fun isAutoResolution() = isAdaptive

    companion object {
        @Deprecated("use VideoTrack.RESOLUTION_MAX")
        const val MAX_BITRATE = Int.MAX_VALUE / 2

        @Deprecated("use VideoTrack.RESOLUTION_EMPTY")
        const val MIN_BITRATE = Int.MIN_VALUE

        @Deprecated("use VideoTrack.RESOLUTION_AUTO")
        const val NONE = 0

        @Deprecated("use VideoTrack.ID_EMPTY")
        const val ID_EMPTY = "video_empty"

        @Deprecated("use VideoTrack.ID_AUTO")
        const val ID_AUTO = "video_auto"

        val EMPTY = LegacyVideoTrack(ID_EMPTY, MIN_BITRATE)

        /** The adaptive (AUTO) track. */
        @JvmStatic
        fun defaultTrack() = LegacyVideoTrack(ID_AUTO, NONE)
    }
}
