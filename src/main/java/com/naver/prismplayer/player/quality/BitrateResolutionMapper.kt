package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.millisToSeconds
import kotlin.math.abs
import kotlin.math.min

/**
 * Maps between a video's resolution (its shorter side, the 720 of "720p") and the bitrate a stream
 * of that resolution typically has, for formats that carry only one of the two, and turns a
 * [VideoQuality] into the [LegacyVideoTrack] that the older listeners receive.
 */
object BitrateResolutionMapper {
    // Resolution to a typical bitrate in bits per second, in ascending order.
    private val LADDER = arrayOf(
        144 to 200_000L,
        240 to 400_000L,
        360 to 800_000L,
        480 to 1_200_000L,
        720 to 2_500_000L,
        1080 to 5_000_000L,
        1440 to 10_000_000L,
        2160 to 20_000_000L
    )

    /**
     * The highest resolution whose typical bitrate does not exceed [bitrate]; a bitrate below every
     * step gives the lowest resolution, and no bitrate (0 or less) gives 0.
     */
    fun estimateResolution(bitrate: Long): Int {
        if (bitrate <= 0) return 0
        return (LADDER.lastOrNull { it.second <= bitrate } ?: LADDER.first()).first
    }

    fun estimateResolution(bitrate: Int): Int = estimateResolution(bitrate.toLong())

    /**
     * The typical bitrate of the resolution step nearest to [resolution] (ties go to the lower
     * step); no resolution (0 or less) gives 0.
     */
    fun estimateBitrate(resolution: Int): Long {
        if (resolution <= 0) return 0L
        return LADDER.minByOrNull { abs(it.first - resolution) }!!.second
    }

    fun resolutionOf(bitrate: Long): Int = estimateResolution(bitrate)

    /**
     * The shorter side when both sides are known, otherwise the resolution estimated from
     * [bitrate].
     */
    fun resolutionOf(width: Int, height: Int, bitrate: Int): Int {
        val side = min(width, height)
        return if (side > 0) side else estimateResolution(bitrate)
    }

    /**
     * "720p" style label of the resolution estimated from [bitrate], or "unknown" for no bitrate.
     */
    fun resolutionLabel(bitrate: Int): String =
        estimateResolution(bitrate).let { if (it > 0) "${it}p" else "unknown" }

    /**
     * The legacy track keeps the quality's resolution as its "bitrate", as LegacyVideoTrack's own
     * copy() does, and the real bitrate in seconds form.
     */
    fun toLegacyVideoTrack(quality: VideoQuality): LegacyVideoTrack =
        quality as? LegacyVideoTrack ?: LegacyVideoTrack(
            id = quality.id,
            bitrate = quality.heightBitrate,
            displayName = quality.displayName,
            bitrateSeconds = millisToSeconds(quality.bitrate),
            width = quality.width,
            height = quality.height,
            frameRate = quality.frameRate
        )
}
