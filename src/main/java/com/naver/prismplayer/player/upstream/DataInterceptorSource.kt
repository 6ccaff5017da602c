package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.datasource.DataSource
import com.naver.prismplayer.player.DataInterceptor
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.io.InputStream

/**
 * A layer that intercepts fetching data from the upstream source and allows modified data to be loaded.
 *
 * - When the [DataSpec] is open, [DataInterceptor.intercept] is invoked first.
 * - If [DataInterceptor.intercept] returns null, proceed with the upstream source operation as it is.
 * - Otherwise, return a [DataInterceptor.Response] containing the modified data and call the upstream data source accordingly.
 * - [read] provides the data from [DataInterceptor.Response.dataStream] of the returned response.
 * - [getResponseHeaders] returns the headers provided by [DataInterceptor.Response.headers] of the returned response.
 * - [getUri] returns the `uri` from [DataInterceptor.RequestInfo] provided by [DataInterceptor.Response.requestInfo]
 *
 * @param upstream  upstream source
 * @param interceptor A callback that intercepts the fetching data from the upstream.
 * @param userData  userdata that passed from DataSpec
 */
internal class DataInterceptorSource(
    private val upstream: DataSource,
    private val interceptor: DataInterceptor,
    private val userData: Map<String, Any>,
) : DataSource {

    /**
     * [DataInterceptor.Response] returned by [DataInterceptor.intercept]
     */
    private var response: DataInterceptor.Response? = null

    /**
     * whether the upstream data source is opened.
     */
    private var upstreamOpened = false

    /**
     * the response data stream by [response]
     */
    private var stream: InputStream? = null

    /**
     * Headers from an intercepted response take priority over the upstream's. Each value list is
     * copied into a new mutable list. Without a response, the upstream's headers are returned.
     */
    override fun getResponseHeaders(): Map<String, List<String>> =
        response?.headers?.mapValues { it.value.toMutableList() }?.toMutableMap()
            ?: upstream.responseHeaders

    override fun getUri(): Uri? =
        response?.request?.uri ?: upstream.uri

    override fun close() {
        // A failure closing the stream is held back so the upstream is still closed and the state
        // reset before it is rethrown.
        var exception: Throwable? = null
        try {
            stream?.close()
        } catch (e: Throwable) {
            exception = e
        }
        stream = null
        // The upstream is closed only if it was opened, either directly or through the
        // interceptor's proceed callback.
        if (upstreamOpened) {
            upstreamOpened = false
            upstream.close()
        }
        response = null
        if (exception != null) {
            throw exception
        }
    }

    override fun open(dataSpec: DataSpec): Long {
        val request = dataSpec.toInterceptRequest(userData)
        // The interceptor may call this lambda to open the upstream with a rewritten request. The
        // result wraps the upstream as a stream, so reads still go through the response.
        val response = interceptor.intercept(request) { newRequest ->
            upstreamOpened = true
            val contentLength = upstream.open(newRequest.toDataSpec())
            DataInterceptor.Response(
                request = newRequest,
                data = DataSourceInputStream(upstream, contentLength),
                length = contentLength,
                headers = upstream.responseHeaders.withContentLength(contentLength)
            )
        }
        // A null response means no interception. The original DataSpec goes straight to the
        // upstream, and since stream stays null, read falls through to the upstream.
        return if (response == null) {
            upstreamOpened = true
            upstream.open(dataSpec)
        } else {
            // An error carried in the response is thrown from open instead of a length being
            // returned.
            response.error?.also { throw it }
            // The stored headers are made to agree with the length the response reports.
            this.response = response.copy(headers = response.headers.withContentLength(response.length))
            this.stream = response.data
            return response.length
        }
    }

    /**
     * With an intercepted response, reads come only from its stream.
     */
    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        return stream?.read(target, offset, length) ?: upstream.read(target, offset, length)
    }

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    /**
     * For example, "Content-Length: 500" with contentLength 1000 becomes a copy holding "1000".
     * When contentLength is 0 or negative, the map is returned unchanged.
     */
    private fun Map<String, List<String>>.withContentLength(contentLength: Long): Map<String, List<String>> {
        val originLength = this["Content-Length"]
            ?.getOrNull(0)
            ?.toLongOrNull()
        if ((originLength == null || originLength != contentLength) && contentLength > 0L) {
            return toMutableMap().also {
                it["Content-Length"] = arrayListOf(contentLength.toString())
            }
        }
        return this
    }

    class Factory(
        private val upstreamFactory: DataSource.Factory,
        private val interceptor: DataInterceptor,
        private val userData: Map<String, Any>,
    ) : DataSource.Factory {
        /**
         * Each source gets its own upstream, while interceptor and userData are shared.
         */
        override fun createDataSource(): DataSource {
            return DataInterceptorSource(
                upstream = upstreamFactory.createDataSource(),
                interceptor = interceptor,
                userData = userData
            )
        }
    }
}
