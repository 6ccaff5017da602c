/*
 * Resolver that strips the given query parameter keys from each request URI, using
 * removeQueryParameters.
 */
package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.ResolvingDataSource
import com.naver.prismplayer.utils.removeQueryParameters
import androidx.media3.datasource.DataSpec

class QueryParameterRemover(
    private val keys: Set<String>
) : ResolvingDataSource.Resolver {
    constructor(vararg keys: String) : this(keys.toSet())

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        if (keys.isEmpty()) return dataSpec

        // Empty keys are dropped; if none remain, the request is left alone.
        val targetKeys = keys.filter { it.isNotEmpty() }
        if (targetKeys.isEmpty()) return dataSpec

        val originalUri = dataSpec.uri
        val convertedUri = originalUri.removeQueryParameters(*targetKeys.toTypedArray())

        // Returns the same DataSpec when nothing was removed, so an unchanged URI avoids a
        // rebuild.
        return if (convertedUri == originalUri) {
            dataSpec
        } else {
            dataSpec.buildUpon().setUri(convertedUri).build()
        }
    }

}
