/*
 * An immutable bundle of optional media assets: URIs default to null and lists to empty, so
 * callers can supply any subset.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaResource(
    val coverImage: Uri? = null,
    val relation: Uri? = null,
    val multiTrack: Uri? = null,
    val sprite: MediaSprite? = null,
    val liveThumbnails: List<LiveThumbnail> = emptyList(),
    val thumbnails: List<MediaThumbnail> = emptyList()
)
