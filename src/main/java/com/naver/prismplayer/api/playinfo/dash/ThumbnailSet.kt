package com.naver.prismplayer.api.playinfo.dash

/**
 * A set of thumbnails of one [type] (e.g. "SCENE"), each shown at a media time.
 */
data class ThumbnailSet(
    val type: String? = null,
    val thumbnails: List<Thumbnail>? = null
) {
    data class Thumbnail(
        val targetTimeMs: Long? = null,
        val source: Source? = null
    )
}
