/*
 * Lets code inspect or replace a data request: intercept receives the Request and an
 * executeRequest function that performs a request and yields a Response. The default
 * implementation returns null without calling executeRequest.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.utils.readBytes
import java.io.InputStream

interface DataInterceptor {
    data class Request(
            val uri: Uri,
            val httpMethod: String? = null,
            val body: ByteArray? = null,
            val headers: Map<String, String> = emptyMap(),
            val position: Long = 0L,
            val length: Long = -1L,
            val extras: Map<String, Any> = emptyMap()
    )

    data class Response(
            val request: Request,
            val data: InputStream,
            val length: Long = 0,
            val headers: Map<String, List<String>> = emptyMap(),
            val error: Throwable? = null
    ) {
        /**
         * Reads the whole data stream on first access and keeps the bytes, so bodyString and later
         * reads reuse them instead of reading the stream again.
         */
        val body by lazy { data.readBytes() }

        val bodyString: String
            get() = String(body)
    }

    fun intercept(request: Request, executeRequest: (Request) -> Response): Response? = null
}
