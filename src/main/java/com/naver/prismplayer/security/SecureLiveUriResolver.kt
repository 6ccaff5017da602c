/*
 * Rewrites media request URIs for live streams protected by SECURE_LIVE_GDA or SECURE_LIVE_SMP
 * before the data source fetches them. For GDA, a token is taken from the master playlist's query
 * under the primary key and re-attached to later requests under a key chosen by request type:
 * primary for the master path, secondary for other playlists, tertiary for segments. For SMP, the
 * token is appended raw to segment queries. masterUri and token are mutable state shared across
 * calls, so the first keyed playlist seen fixes them for later requests.
 */
package com.naver.prismplayer.security

import android.content.Context
import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.ProtectionSystem
import androidx.media3.datasource.ResolvingDataSource
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.appendQueryParameterIfNotNull
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.removeQueryParameters
import androidx.media3.datasource.DataSpec

class SecureLiveUriResolver(
        context: Context,
        private val config: ContentProtection?,
        var masterUri: Uri = Uri.EMPTY,
) : ResolvingDataSource.Resolver {
    companion object {
        /**
         * Case-insensitive suffix test over segment container extensions; null or empty paths are
         * never segments.
         */
        private fun isSegment(path: String?) = path != null && path.isNotEmpty() && (path.endsWith(
                ".ts",
                true
        ) || path.endsWith(".m4s", true) || path.endsWith(".m4i", true) || path.endsWith(
                ".mp4",
                true
        ) || path.endsWith(".m4v", true) || path.endsWith(
                ".m4a",
                true
        ) || path.endsWith(".cmfv", true) || path.endsWith(".cmfa", true) || path.endsWith(
                ".cmft",
                true
        ))
    }

    /**
     * Query parameter names come from NativeSupport.getKey; if any of the three is null, GDA
     * resolution returns requests unchanged.
     */
    private val primaryKey = NativeSupport.getKey(context, 2)
    private val secondaryKey = NativeSupport.getKey(context, 3)
    private val tertiaryKey = NativeSupport.getKey(context, 4)
    /**
     * For GDA the token is read from a masterUri given at construction; with the default Uri.EMPTY
     * it starts null and is filled by the first keyed playlist. Other systems start with an empty
     * token.
     */
    private var token: String? = if (config?.protectionSystem == ProtectionSystem.SECURE_LIVE_GDA) {
        masterUri.getQueryParameter(primaryKey ?: "__undef")
    } else {
        ""
    }

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        var resolvedUri = dataSpec.uri ?: return dataSpec

        when (config?.protectionSystem) {
            ProtectionSystem.SECURE_LIVE_GDA -> {
                val pk = primaryKey ?: return dataSpec
                val sk = secondaryKey ?: return dataSpec
                val tk = tertiaryKey ?: return dataSpec

                // Only the first keyed playlist is adopted, since masterUri is no longer EMPTY
                // afterwards.
                if (masterUri == Uri.EMPTY && isKeyedPlaylist(resolvedUri)) {
                    masterUri = resolvedUri
                    token = resolvedUri.getQueryParameter(pk)
                }

                token ?: return dataSpec
                val resolvedPath = resolvedUri.path ?: return dataSpec

                // The exact master-path match is tested before the .m3u8 suffix, so the master
                // playlist gets pk rather than sk; e.g. a path /live/720p.m3u8 that differs from
                // the master path selects sk, and unknown paths get no key.
                val key: String? = when {
                    resolvedPath == masterUri.path -> pk
                    resolvedPath.endsWith(".m3u8", true) -> sk
                    isSegment(resolvedPath) -> tk
                    else -> null
                }

                // Requests that already carry their key are left alone; otherwise all three
                // protection parameters are removed and only the chosen key is re-added with the
                // token.
                if (key != null && resolvedUri.getQueryParameter(key) == null) {
                    // 컨텐츠 프로텍션 관련 쿼리 제거
                    resolvedUri = resolvedUri.removeQueryParameters(pk, sk, tk).buildUri {
                        appendQueryParameterIfNotNull(key, token)
                    }
                }
            }
            ProtectionSystem.SECURE_LIVE_SMP -> {
                if (isSegment(resolvedUri.path)) {
                    // A token already held is reused; only a null or empty one is replaced by the
                    // token request property.
                    if (token.isNullOrEmpty()) {
                        token = config?.requestProperties?.get("token")
                    }
                    // The token is appended as raw encoded query text, e.g. query a=1 with token
                    // t=2 gives a=1&t=2, or just t=2 when there was no query.
                    resolvedUri = resolvedUri.buildUpon()
                            .encodedQuery(resolvedUri.encodedQuery?.let { "$it&$token" } ?: token)
                            .build()
                }
            }
            else -> {
            }
        }
        // Only the URI changes; withUri carries the other DataSpec fields over.
        return dataSpec.withUri(resolvedUri)
    }

    private fun isKeyedPlaylist(uri: Uri): Boolean {
        val uriPath = uri.path ?: return false
        val primaryParam = primaryKey
        return uriPath.endsWith(
                ".m3u8",
                true
        ) && primaryParam != null && uri.getQueryParameter(primaryParam) != null
    }
}
