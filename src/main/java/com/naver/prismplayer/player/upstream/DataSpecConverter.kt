/*
 * Converts between media3 DataSpec and DataInterceptor.Request in both directions. DataSpec fields
 * the request has no slot for (key, flags, customData and uriPositionOffset) travel in the
 * request's extras under fixed names. buildDataSpec reads the same names back, so a request built
 * here and converted again keeps them.
 */
package com.naver.prismplayer.player.upstream

import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.utils.toUpperCaseUs
import androidx.media3.datasource.DataSpec

/**
 * Converts DataSpec to DataInterceptor.Request
 */
internal fun DataSpec.toInterceptRequest(extra: Map<String, Any?>): DataInterceptor.Request {
    return buildInterceptRequest(this, extra)
}

/**
 * Converts DataInterceptor.Request to DataSpec
 */
internal fun DataInterceptor.Request.toDataSpec(): DataSpec {
    return buildDataSpec(this)
}

/**
 * Builds DataInterceptor.Request from DataSpec
 */
internal fun buildInterceptRequest(
    dataSpec: DataSpec,
    extra: Map<String, Any?>
): DataInterceptor.Request {
    // Caller extras are written last, so a non-null value under key, flags, customData or
    // uriPositionOffset replaces the DataSpec value; null values are dropped because the map holds
    // Any.
    val extras = mutableMapOf<String, Any>().also { map ->
        dataSpec.key?.also { map["key"] = it }
        map["flags"] = dataSpec.flags
        dataSpec.customData?.also { map["customData"] = it }
        map["uriPositionOffset"] = dataSpec.uriPositionOffset
        extra.forEach { (k, v) -> if (v != null) map[k] = v }
    }
    return DataInterceptor.Request(
        uri = dataSpec.uri,
        httpMethod = dataSpec.runCatching {
            // runCatching turns an exception from httpMethodString into a null httpMethod.
            httpMethodString
        }.getOrNull(),
        body = dataSpec.httpBody,
        headers = dataSpec.httpRequestHeaders.toMap(),
        position = dataSpec.position,
        length = dataSpec.length,
        extras = extras
    )
}

/**
 * Builds DataSpec from DataInterceptor.Request
 */
internal fun buildDataSpec(request: DataInterceptor.Request): DataSpec {
    return with(DataSpec.Builder()) {
        setUri(request.uri)
        // Matching ignores case; a method other than GET, POST or HEAD leaves the builder's
        // default method in place.
        request.httpMethod?.toUpperCaseUs()?.also {
            when (it) {
                "GET" -> DataSpec.HTTP_METHOD_GET
                "POST" -> DataSpec.HTTP_METHOD_POST
                "HEAD" -> DataSpec.HTTP_METHOD_HEAD
                else -> null
            }?.also { httpMethod ->
                setHttpMethod(httpMethod)
            }
        }
        setHttpRequestHeaders(request.headers.toMutableMap())
        setPosition(request.position)
        setLength(request.length)
        (request.extras["key"] as? String)?.also { setKey(it) }
        (request.extras["flags"] as? Int)?.also { setFlags(it) }
        request.extras["customData"]?.also { setCustomData(it) }
        (request.extras["uriPositionOffset"] as? Long)?.also { setUriPositionOffset(it) }

        build()
    }
}
