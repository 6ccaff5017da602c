/*
 * Resolver for ResolvingDataSource that appends a fixed set of query parameters to each request
 * URI before it is opened. A null or empty map, or a null or empty URI, passes the DataSpec
 * through unchanged.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import android.text.TextUtils
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.DataSpec
import java.io.IOException

class QueryParameterAppender(
    private val queryParams: Map<String, String>?
) : ResolvingDataSource.Resolver {

    @Throws(IOException::class)
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val params = queryParams ?: return dataSpec
        if (params.isEmpty()) return dataSpec

        val originalUri = dataSpec.uri
        if (originalUri == null || originalUri == Uri.EMPTY) return dataSpec

        val updatedUri = originalUri.buildUpon().apply {
            for (key in params.keys) {
                // Entries with empty keys or values are skipped. appendQueryParameter adds rather
                // than replaces, so ?a=1 with the map {a=2} becomes ?a=1&a=2.
                if (TextUtils.isEmpty(key)) continue

                val value = params[key]
                if (TextUtils.isEmpty(value)) continue

                appendQueryParameter(key, value)
            }
        }.build()

        return dataSpec.withUri(updatedUri)
    }
}
