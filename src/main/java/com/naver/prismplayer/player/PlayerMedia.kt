/*
 * Describes one playable item: its stream sources, request headers, metadata, DRM configuration
 * and feature set, plus a mutable extras map. The default methods use that map as a typed store
 * for the cache key, start position and ad flag, and return fallbacks when a key is missing or
 * holds the wrong type. copyWith builds a new media in which any subset of fields is replaced and
 * the rest are taken from this one.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.PlayerMarker
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.player.audio.AudioNormalizeParams

interface PlayerMedia {
    val name: String?

    /**
     * Cover image of the [poster].
     */
    val uri: Uri?
        get() = poster?.coverImage

    val sources: List<MediaStreamSet>

    val headers: Map<Int, String>

    val profile: MediaStream?

    val normalizeParams: AudioNormalizeParams?

    val videoInfo: MediaMeta?

    val poster: MediaResource?

    val quality: MediaDimension

    /**
     * The only var among the properties, so DRM configuration can be reassigned on an existing
     * media without copying it.
     */
    var drmConfig: ManifestResource?

    val isLive: Boolean

    /**
     * Defaults to the library-wide supported set unless an implementation overrides it.
     */
    val features: Set<Feature>
        get() = Feature.SUPPORTED_FEATURES

    val extras: MutableMap<String, Any?>

    val chapters: List<PlayerMarker>

    val subtitles: List<MediaText>?

    fun priority(): Int

    fun setPriority(priority: Int)

    fun setHeaders(headers: Map<Int, String>)

    /**
     * Yields null both when the key is absent and when the stored value is not a String.
     */
    fun getCacheKey(): String? = this.extras[PlayerMedia.ExtraKeys.PLAYER_CACHE_KEY] as? String

    /**
     * A start position stored as a boxed Int fails the safe cast to Long, so the result falls back
     * to 0 just as for a missing key.
     */
    fun getStartPosition(): Long =
        this.extras[PlayerMedia.ExtraKeys.START_POSITION_KEY] as? Long ?: 0L

    /**
     * Only a stored Boolean true counts; a missing key, a null or any other value gives false.
     */
    fun isAd(): Boolean = this.extras[PlayerMedia.ExtraKeys.AD] == true

    fun setCacheKey(cacheKey: String?) {
        // A null cache key is stored as a null entry and is not removed, so the key stays present
        // in extras.
        extras[PlayerMedia.ExtraKeys.PLAYER_CACHE_KEY] = cacheKey
    }

    fun setStartPosition(startPosition: Long) {
        extras[PlayerMedia.ExtraKeys.START_POSITION_KEY] = startPosition
    }

    fun setAd(ad: Boolean) {
        extras[PlayerMedia.ExtraKeys.AD] = ad
    }

    /**
     * A copy of the media.
     */
    fun copyWith(
        sources: List<MediaStreamSet> = this.sources,
        name: String? = this.name,
        subtitles: List<MediaText>? = this.subtitles,
        normalizeParams: AudioNormalizeParams? = this.normalizeParams,
        headers: Map<Int, String> = this.headers,
        profile: MediaStream? = this.profile,
        videoInfo: MediaMeta? = this.videoInfo,
        poster: MediaResource? = this.poster,
        quality: MediaDimension = this.quality,
        drmConfig: ManifestResource? = this.drmConfig,
        isLive: Boolean = this.isLive,
        features: Set<Feature> = this.features,
        extras: Map<String, Any?> = this.extras,
        chapters: List<PlayerMarker> = this.chapters
    ): PlayerMedia

    interface MediaProvider {
        fun originalMedia(): PlayerMedia
    }

    /**
     * define options that can be delivered via media extras
     */
    object ExtraKeys {
        const val PLAYER_CACHE_KEY = "extra_player_cache_key"

        const val START_POSITION_KEY = "extra_start_position_key"

        const val START_OFFSET_KEY = "extra_start_offset_key"

        const val AD = "extra_ad"
    }
}
