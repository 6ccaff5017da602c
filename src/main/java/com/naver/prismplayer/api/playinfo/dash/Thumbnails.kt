/*
 * Bundles two optional thumbnail sources, each defaulting to null when absent.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Thumbnails(
    val seekingThumbnail: SeekingThumbnail? = null,
    val thumbnailSet: ThumbnailSet? = null
)
