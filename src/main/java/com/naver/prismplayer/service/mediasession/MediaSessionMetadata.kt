package com.naver.prismplayer.service.mediasession

import android.support.v4.media.MediaMetadataCompat

/**
 * What a media control session shows of the playing media. [tags] holds values by metadata key that
 * take the place of the fields.
 */
data class MediaSessionMetadata @JvmOverloads constructor(
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val artworkUrl: String? = null,
    val tags: Map<String, String> = emptyMap()
)

/** Writes [value] (or the tag under [key]) when there is one; keys left out keep their values. */
internal fun putString(
    builder: MediaMetadataCompat.Builder,
    key: String,
    value: String?,
    tags: Map<String, String>
): MediaMetadataCompat.Builder {
    (tags[key] ?: value)?.let { builder.putString(key, it) }
    return builder
}

/** A key that takes no text (an image) takes the text under its `_URI` key. */
internal fun putStringWithFallback(
    builder: MediaMetadataCompat.Builder,
    key: String,
    value: String?,
    tags: Map<String, String>
): MediaMetadataCompat.Builder =
    try {
        putString(builder, key, value, tags)
    } catch (e: IllegalArgumentException) {
        putString(builder, "${key}_URI", value, tags)
    }
