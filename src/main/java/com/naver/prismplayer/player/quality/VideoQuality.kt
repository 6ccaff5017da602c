/*
 * Describes one selectable video rendition on top of Track, adding frame size, frame rate, a
 * height-based bitrate label and an HDR type. scoreAgainst rates how closely another quality
 * matches this one. compareTo orders qualities by bitrate alone. toBuilder and Builder.build carry
 * every constructor field plus extras, so a quality can be copied, changed through the builder and
 * rebuilt.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.HdrType
import com.naver.prismplayer.utils.MimeTypes

/**
 * The defaults chain: heightBitrate is derived only when both sides are positive. A 0 there makes
 * isAdaptive true and the name "AUTO" unless those are passed. Otherwise the name is heightBitrate
 * followed by "p".
 */
open class VideoQuality(
    id: String,
    bitrate: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val frameRate: Float = 0f,
    val heightBitrate: Int = if (minOf(width, height) > 0) roundDownToTen(minOf(width, height)) else 0,
    type: Int = 0,
    isAdaptive: Boolean = heightBitrate == 0,
    displayName: String = if (heightBitrate == 0) "AUTO" else "${heightBitrate}p",
    mimeType: String? = null,
    codecs: String? = null,
    containerMimeType: String? = null,
    val hdrType: HdrType = when {
        /**
         * Dolby Vision is detected from either the declared mimeType or the mime type derived from
         * codecs. Every other stream, including other HDR formats, gets NONE.
         */
        mimeType == "video/dolby-vision" || MimeTypes.getCodecMimeType(codecs) == "video/dolby-vision" -> HdrType.DOLBY_VISION
        else -> HdrType.NONE
    }
) : Track(id, bitrate, displayName, type, isAdaptive, mimeType, codecs, containerMimeType), Comparable<VideoQuality> {
    companion object {
        const val EMPTY_ID = "video_empty"
        const val AUTO_ID = "video_auto"

        const val LOWEST_RANK = Int.MIN_VALUE
        const val NO_SIZE = 0

        /**
         * Equals 1073741823, half of Int.MAX_VALUE rounded down.
         */
        const val HIGHEST_RANK = Int.MAX_VALUE shr 1
    }

    /** The shorter side of the frame, 0 while the size is unknown. */
    val resolution: Int
        get() = if (width > 0 && height > 0) minOf(width, height) else 0

    // hdrType is not compared. hashCode below mixes the same fields as this check, so equal
    // objects hash alike.
    override fun equals(other: Any?): Boolean {
        return other is VideoQuality &&
                super.equals(other) &&
                this.width == other.width &&
                this.height == other.height &&
                this.frameRate == other.frameRate &&
                this.heightBitrate == other.heightBitrate
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + frameRate.hashCode()
        result = 31 * result + heightBitrate
        return result
    }

    // Orders by bitrate only, so qualities with equal bitrate compare as 0 even when equals is
    // false.
    override fun compareTo(other: VideoQuality): Int {
        return bitrate.compareTo(other.bitrate)
    }

    override fun toString(): String {
        return "${super.toString()}, width=$width, height=$height, frameRate=$frameRate"
    }

    /**
     * Specified [VideoQuality]과 train 됐는지를 산출한다.
     * 대상 [VideoQuality]의 각 필드값 비교를 통해 score를 산출하고,
     * 최대 값은 100 으로 제한된다.
     *
     * @receiver 자기 자신. Train 타겟이 된다.
     * @param other train 비교 대상
     * @return score
     */
    fun scoreAgainst(other: VideoQuality): Int {
        // Two adaptive qualities count as a full match. The 100 returned here is above anything
        // the field checks can reach, since their sum peaks at 33 (12+10+4+4+2+1).
        if (other.isAdaptive && this.isAdaptive) return 100
        // Each matching field adds weighted points, and mime type weighs most. Example: both
        // "video/avc", same codecs, both 1920x1080, same heightBitrate, and frame rates 29.97 and
        // 30 give 12+10+4+4+1 = 31. The cross check below can add 2 more.
        var score = if (!other.mimeType.isNullOrEmpty() && this.mimeType == other.mimeType) 12 else 0
        if (other.codecs != null && this.codecs == other.codecs) score += 10
        if (other.width > 0 && other.height > 0 && this.width == other.width && this.height == other.height) score += 4
        if (other.heightBitrate > 0 && this.heightBitrate == other.heightBitrate) score += 4
        // Cross check: gives 2 points when one side's codecs resolve to the other side's declared
        // mime type.
        if ((other.mimeType != null && this.mimeType != null && MimeTypes.getCodecMimeType(other.codecs) == this.mimeType) ||
            (other.mimeType != null && MimeTypes.getCodecMimeType(this.codecs) == other.mimeType)
        ) score += 2
        // Frame rates are rounded to the nearest integer before comparing, so 29.97 and 30 match
        // while 24 and 25 do not. An unknown rate of 0 on either side never scores.
        if (other.frameRate > 0f &&
            this.frameRate > 0f &&
            Math.rint(this.frameRate.toDouble()).toFloat() ==
            Math.rint(other.frameRate.toDouble()).toFloat()) score++
        return score.coerceAtMost(100)
    }

    // Hands every constructor value plus extras to the builder, so build() on an unchanged builder
    // recreates the same field values.
    override fun toBuilder(): Builder {
        return Builder(
            id,
            bitrate,
            width,
            height,
            frameRate,
            heightBitrate,
            hdrType,
            type,
            isAdaptive,
            displayName,
            mimeType,
            codecs,
            containerMimeType,
            extras)
    }

    class Builder : Track.Builder {
        constructor() : super()
        constructor(
            id: String,
            bitrate: Int,
            width: Int,
            height: Int,
            frameRate: Float,
            heightBitrate: Int,
            hdrType: HdrType,
            type: Int,
            isAdaptive: Boolean,
            displayName: String,
            mimeType: String?,
            codecs: String?,
            containerMimeType: String?,
            extras: Map<String, Any?>
        ) : super(
            id,
            bitrate,
            displayName,
            type,
            isAdaptive,
            mimeType,
            codecs,
            containerMimeType,
            extras
        ) {
            // These assignments run after the property initializers declared below, so the
            // NO_SIZE, 0f and NONE defaults do not overwrite them.
            this.width = width
            this.height = height
            this.frameRate = frameRate
            this.heightBitrate = heightBitrate
            this.hdrType = hdrType
        }

        private var width: Int = NO_SIZE
        private var height: Int = NO_SIZE
        private var frameRate: Float = 0f
        private var heightBitrate: Int = 0
        private var hdrType: HdrType = HdrType.NONE

        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setFrameRate(frameRate: Float) = apply { this.frameRate = frameRate }
        fun setHeightBitrate(bitrate: Int) = apply { this.heightBitrate = bitrate }
        fun setHdrType(hdrType: HdrType) = apply { this.hdrType = hdrType }

        /**
         * Returns the base Track type, so callers need a cast to reach VideoQuality members.
         */
        override fun build(): Track {
            return VideoQuality(
                id,
                bitrate,
                width,
                height,
                frameRate,
                heightBitrate,
                type,
                isAdaptive,
                displayName,
                mimeType,
                codecs,
                containerMimeType,
                hdrType
            ).apply {
                // Any extras the constructor produced are replaced by the builder's entries, so
                // the built object carries exactly the builder's extras.
                this.extras.clear()
                this.extras.putAll(this@Builder.extras)
            }
        }
    }
}
