/*
 * Describes a thumbnail sprite: the image URIs plus the tile size, thumbnail count, grid shape and
 * seconds between thumbnails. Equality and hashing are written by hand, so two sprites whose URI
 * arrays hold the same items match.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaSprite(
    val uriArray: Array<Uri>,
    val width: Int,
    val height: Int,
    val thumbnailCount: Int,
    val rows: Int,
    val columns: Int,
    val intervalSeconds: Int
) {
    /**
     * Arrays compare by identity in a data class's generated equals, so uriArray is compared by
     * content here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaSprite

        if (!uriArray.contentEquals(other.uriArray)) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (thumbnailCount != other.thumbnailCount) return false
        if (rows != other.rows) return false
        if (columns != other.columns) return false
        return intervalSeconds == other.intervalSeconds
    }

    /**
     * Starts from contentHashCode so the hash agrees with the contentEquals check in equals, and
     * equal sprites hash alike. Each later field is folded in with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = uriArray.contentHashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + thumbnailCount
        result = 31 * result + rows
        result = 31 * result + columns
        result = 31 * result + intervalSeconds
        return result
    }
}
