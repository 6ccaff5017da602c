/*
 * Runs a local HTTP server that forwards each GET to the content host, keeping the request's own
 * path and query, and streams the upstream body back with its headers. Other methods fall through
 * to the base server's handling. Subclasses override resolveRange or resolveRedirect to swap the
 * target URI or return a ready response instead of fetching. getProxyUri gives the content URL
 * pointed at this server.
 */
package com.naver.prismplayer.player.proxy

import android.net.Uri
import androidx.media3.datasource.DefaultHttpDataSource
import com.naver.prismplayer.utils.buildUri
import td.DataSpec

open class MockProxyServer(
    contentUrl: Uri,
    domain: String = "127.0.0.1",
    port: Int = ProxyPorts.findFreePort(),
) : NanoHTTPD(port) {

    private val contentUri = contentUrl
    /**
     * Keeps the content URL's path and query but uses http and domain:port, so clients reach this
     * server.
     */
    private val proxyUri = contentUrl.buildUpon()
        .scheme("http")
        .encodedAuthority("$domain:$port")
        .build()
    private val httpFactory = DefaultHttpDataSource.Factory().setUserAgent("Secure-Live")

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri
        val query = session.queryParameterString

        if (session.method != Method.GET) {
            return super.serve(session)
        }

        val originalUri = contentUri.buildUri {
            encodedPath(path)
            if (!query.isNullOrEmpty()) {
                encodedQuery(query)
            }
        }

        // Parse "Range: bytes=start-end"
        val range = session.headers["Range"]
        // For "bytes=100-199" this yields ["100","199"]; for "bytes=100-" the second part is empty
        // and fails to parse.
        val rangeParts = range?.trim()
            ?.takeIf { s -> s.startsWith("bytes=") }
            ?.substring(6)
            ?.split('-')

        // Missing or unparsable bounds default to 0 and Long.MAX_VALUE, so a request without Range
        // yields 0 to MAX.
        val rangeStart = rangeParts?.getOrNull(0)?.toLongOrNull() ?: 0L
        val rangeEnd = rangeParts?.getOrNull(1)?.toLongOrNull() ?: Long.MAX_VALUE

        // Null from resolveRange means fetch originalUri unchanged; a non-null response is
        // returned without any upstream request.
        val (resolvedUri, rangeResponse) = resolveRange(originalUri, rangeStart, rangeEnd) ?: (originalUri to null)
        rangeResponse?.let { return it }

        val ds = httpFactory.createDataSource()

        val dataSpec = DataSpec.Builder()
            .setUri(resolvedUri)
            .setFlags(DataSpec.FLAG_ALLOW_GZIP)
            .build()

        var contentLength = ds.open(dataSpec)

        // Chunked responses have no known length
        val te = ds.responseHeaders["Transfer-Encoding"]
        if (te != null && te.contains("chunked")) {
            contentLength = -1
        } else {
            // The first Content-Length value replaces the length that open returned.
            ds.responseHeaders["Content-Length"]?.let { values ->
                values[0]?.let { contentLength = it.toLong() }
            }
        }

        val result = ProxyServer.StreamResponse(Response.Status.OK, ds, contentLength).apply {
            ds.responseHeaders.forEach { (key, values) ->
                if (key != null && values.size >= 1) {
                    // Only the first value of each upstream header is copied.
                    addHeader(key, values[0])
                }
            }
        }
        return result
    }

    open fun resolveRedirect(url: Uri): Pair<Uri, Response?>? = null
    /**
     * Without overrides this returns null, so every GET fetches originalUri directly.
     */
    open fun resolveRange(url: Uri, start: Long, end: Long): Pair<Uri, Response?>? = resolveRedirect(url)

    fun statusResponse(code: Int): Response {
        // Codes with no matching status fall back to 404, e.g. 999 gives NOT_FOUND with its
        // description as the body.
        val status = Response.Status.values().find { it.requestStatus == code } ?: Response.Status.NOT_FOUND
        return newFixedLengthResponse(status, "text/plain", status.description)
    }

    fun getContentUri(): Uri = contentUri

    fun getProxyUri(): Uri = proxyUri
}
