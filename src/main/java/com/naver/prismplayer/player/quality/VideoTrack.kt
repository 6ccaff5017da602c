package com.naver.prismplayer.player.quality

import com.naver.prismplayer.HdrType

/**
 * A video track: a [Track] with its frame size, frame rate and HDR type. [resolution] is the shorter
 * side (0 while the size is unknown), the figure quality names like "720p" are built from.
 */
class VideoTrack(
    id: String,
    bitrate: Int,
    val width: Int = -1,
    val height: Int = -1,
    val frameRate: Float = 0f,
    selectionFlags: Int = 0,
    isAuto: Boolean = false,
    label: String? = null,
    mimeType: String? = null,
    codecs: String? = null,
    containerMimeType: String? = null,
    val hdrType: HdrType = HdrType.NONE
) : Track(id, bitrate, label ?: "", selectionFlags, isAuto, mimeType, codecs, containerMimeType) {

    val resolution: Int
        get() = if (width > 0 && height > 0) minOf(width, height) else 0

    override fun equals(other: Any?): Boolean {
        return other is VideoTrack &&
                super.equals(other) &&
                width == other.width &&
                height == other.height &&
                frameRate == other.frameRate &&
                hdrType == other.hdrType
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + frameRate.hashCode()
        result = 31 * result + hdrType.hashCode()
        return result
    }

    override fun toString(): String =
        super.toString() + ", width=$width, height=$height, frameRate=$frameRate, hdrType=$hdrType"

    override fun toBuilder(): Builder = Builder(this)

    class Builder(track: VideoTrack) : Track.Builder(
        id = track.id,
        bitrate = track.bitrate,
        displayName = track.displayName,
        type = track.type,
        isAdaptive = track.isAdaptive,
        mimeType = track.mimeType,
        codecs = track.codecs,
        containerMimeType = track.containerMimeType,
        extras = track.extras
    ) {
        private var width = track.width
        private var height = track.height
        private var frameRate = track.frameRate
        private var hdrType = track.hdrType

        fun setId(id: String) = apply { this.id = id }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setFrameRate(frameRate: Float) = apply { this.frameRate = frameRate }
        fun setHdrType(hdrType: HdrType) = apply { this.hdrType = hdrType }

        override fun build(): VideoTrack = VideoTrack(
            id, bitrate, width, height, frameRate, type, isAdaptive, displayName, mimeType, codecs,
            containerMimeType, hdrType
        ).apply {
            extras.clear()
            extras.putAll(this@Builder.extras)
        }
    }
}
