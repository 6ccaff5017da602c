/*
 * Builds cache keys for media URIs, and adds or reads the media_sequence and cache_content_id
 * query parameters. Each append helper returns its input unchanged when the URI or path is empty,
 * the sequence is negative or the id is empty. cacheKeyFromUri chains these helpers, and
 * cacheKeyFromSpec uses a key already set on a DataSpec before falling back to it.
 */
package com.naver.exoplayer.preloader

import android.net.Uri
import androidx.media3.datasource.DataSpec

internal object CacheUrls {
    const val CACHEID_QUERY_PARAM = "cache_content_id"

    fun appendMediaSequence(uri: Uri, mediaSequence: Long): Uri {
        return if (uri == Uri.EMPTY || mediaSequence < 0) uri
        else uri.buildUpon()
            .appendQueryParameter("media_sequence", mediaSequence.toString())
            .build()
    }

    fun appendMediaSequenceToPath(pathOrUrl: String, mediaSequence: Long): String {
        return if (pathOrUrl.isEmpty() || mediaSequence < 0) pathOrUrl
        else appendMediaSequence(Uri.parse(pathOrUrl), mediaSequence).toString()
    }

    fun appendCacheId(uri: Uri, cacheContentId: String): Uri {
        return if (uri == Uri.EMPTY || cacheContentId.isEmpty()) uri
        else uri.buildUpon().appendQueryParameter(CACHEID_QUERY_PARAM, cacheContentId)
            .build()
    }

    fun appendCacheIdToPath(pathOrUrl: String, cacheContentId: String): String {
        return if (pathOrUrl.isEmpty() || cacheContentId.isEmpty()) pathOrUrl
        else appendCacheId(Uri.parse(pathOrUrl), cacheContentId).toString()
    }

    fun cacheKeyFromUri(uri: Uri, cacheId: String, mediaSequencePathScope: Boolean = false): String {
        var cacheKey = uri.path ?: return uri.toString()
        if (cacheId.isNotEmpty()) cacheKey = appendCacheIdToPath(cacheKey, cacheId)
        if (mediaSequencePathScope) {
            // A missing or non-numeric parameter becomes -1, which the next check skips.
            val mediaSequence = uri.getQueryParameter("__prismplayer__hls_media_sequence")?.toLongOrNull() ?: -1L
            if (mediaSequence >= 0) {
                // For example, "/v/seg.ts" with cacheId "abc" and sequence 7 becomes
                // "/v/seg.ts?cache_content_id=abc&media_sequence=7".
                cacheKey = appendMediaSequenceToPath(cacheKey, mediaSequence)
            }
        }
        return cacheKey
    }

    fun cacheKeyFromSpec(spec: DataSpec, cacheId: String, mediaSequencePathScope : Boolean = false): String {
        // A non-empty spec.key is the key as is; cacheId and the media sequence are then ignored.
        return if (spec.key.isNullOrEmpty()) cacheKeyFromUri(spec.uri, cacheId, mediaSequencePathScope)
        else spec.key.toString()
    }

    fun getCacheContentId(uri: Uri?): String? {
        return uri?.getQueryParameter(CACHEID_QUERY_PARAM)
    }

    fun getCacheContentIdFromPath(pathOrUrl: String?): String? {
        // Null and empty input both give null without parsing.
        return if (pathOrUrl.isNullOrEmpty()) null else getCacheContentId(Uri.parse(pathOrUrl))
    }
}
