package com.naver.prismplayer

import android.net.Uri

data class MediaSprite(
    val uris: Array<Uri>,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
    val thumbnailCount: Int,
    val tileRowCount: Int,
    val tileColCount: Int,
    val interval: Int
) {
    /**
     * Arrays compare by identity in a data class's generated equals, so uris is compared by
     * content here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaSprite

        if (!uris.contentEquals(other.uris)) return false
        if (thumbnailWidth != other.thumbnailWidth) return false
        if (thumbnailHeight != other.thumbnailHeight) return false
        if (thumbnailCount != other.thumbnailCount) return false
        if (tileRowCount != other.tileRowCount) return false
        if (tileColCount != other.tileColCount) return false
        return interval == other.interval
    }

    override fun hashCode(): Int {
        // Uses contentHashCode to match equals, so sprites whose arrays have equal contents hash
        // equally.
        var result = uris.contentHashCode()
        result = 31 * result + thumbnailWidth
        result = 31 * result + thumbnailHeight
        result = 31 * result + thumbnailCount
        result = 31 * result + tileRowCount
        result = 31 * result + tileColCount
        result = 31 * result + interval
        return result
    }
}
