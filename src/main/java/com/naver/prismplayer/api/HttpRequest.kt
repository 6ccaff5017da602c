/*
 * Performs one blocking HTTP exchange over HttpURLConnection and returns status, content type,
 * headers and body as an HttpResponse, or throws HttpException. The internal execute builds the
 * URL, adds a stored cookie when none was given, opens the connection, then reads status, headers
 * and body, checking a shared cancel flag between steps. executeAsSingle runs the same path on the
 * IO scheduler, delivers on the UI, and sets that flag when the Single ends. When logcat config is
 * on and logging is set, request and reply are gathered in one StringBuilder and flushed with the
 * logging value.
 */
package com.naver.prismplayer.api

import io.reactivex.Single
import com.naver.prismplayer.net.getCookie
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.ClockProvider
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.prettyPrintJson
import com.naver.prismplayer.utils.prettyPrintXml
import com.naver.prismplayer.utils.subscribeOnIo
import com.naver.prismplayer.utils.transformString
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URISyntaxException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds only settings, so each execute call opens its own new connection.
 */
class HttpRequest @JvmOverloads constructor(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val method: String,
    val body: String?,
    val hmac: String? = null,
    val allowCrossProtocolRedirects: Boolean = false,
    val connectTimeoutMillis: Int = 15000,
    val readTimeoutMillis: Int = 15000,
    val logging: String? = null,
    val withCookie: Boolean = true,
    val encodeQueries: Boolean = true
) {
    // Drops the connection and fails when the request has been canceled.
    @Throws(HttpException::class)
    private fun checkCanceled(ab: AtomicBoolean, connection: HttpURLConnection) {
        if (ab.get()) {
            quite { connection.disconnect() }
            throw HttpException(-112)
        }
    }

    /**
     * Returns null and writes nothing when builder is null, which is the case whenever logging is
     * off.
     */
    private fun flushLog(
        builder: StringBuilder?,
        startTime: Long,
        statusCode: Int,
        statusMessage: String,
        headers: Map<String, String>,
        logging: String,
        body: String,
        contentType: String = ""
    ) = builder?.run {
        // The clock difference is divided by 1000.0, so a difference of 1500 prints 1.5.
        append("<<< elapsed-time=${(ClockProvider.instance.elapsedTime - startTime) / 1000.0} seconds\n")
        append("HTTP $statusCode $statusMessage\n")
        appendHeaders(headers)
        // contentType defaults to empty, so the error path, which passes none, always logs the
        // body as plain text.
        if (contentType.contains("application/json")) {
            appendMultilineText(prettyPrintJson(body), true)
        } else if (contentType.contains("application/xml")) {
            appendMultilineText(prettyPrintXml(body), true)
        } else {
            appendMultilineText(body)
        }
        flush(logging)
    }

    @Throws(HttpException::class, IllegalArgumentException::class, IOException::class, URISyntaxException::class)
    internal fun execute(isCanceled: AtomicBoolean): HttpResponse {
        val httpUrl = url.toHttpUrl(encodeQueries)
        // A URL that converts to HttpUrl.EMPTY fails with IllegalArgumentException before any
        // connection is opened.
        require(httpUrl != HttpUrl.EMPTY) { "httpUrl is empty" }
        // A caller-supplied Cookie header wins; otherwise a found cookie is added to a copy,
        // leaving this.headers unchanged, and a null lookup keeps the given headers.
        val requestHeaders = if (withCookie && !this.headers.keys.contains("Cookie")) {
            getCookie(httpUrl.toURI())?.let { c ->
                this.headers.toMutableMap().also { it["Cookie"] = c }.toMap()
            } ?: this.headers
        } else {
            this.headers
        }
        // Every later log step goes through builder?, so null here turns all logging off.
        val builder = if (PrismPlayer.requireConfig().logcat) logging?.run { StringBuilder() } else null
        val logging = this.logging.orEmpty()
        val startTime = ClockProvider.instance.elapsedTime
        // The same transformed URL is logged, connected to and quoted in error messages.
        val transformedUrl = httpUrl.toString().transformString(hmac)
        builder?.run {
            append("HTTP $method $transformedUrl\n")
            appendHeaders(requestHeaders)
            append("----\n")
            appendMultilineText(body)
        }
        // Any failure while opening is wrapped, with its cause kept, into the same HttpException
        // code used when reading the status fails.
        val connection = try {
            makeConnection(
                transformedUrl,
                requestHeaders,
                body,
                method,
                allowCrossProtocolRedirects,
                connectTimeoutMillis,
                readTimeoutMillis
            )
        } catch (e: Exception) {
            throw HttpException(
                -111,
                cause = e,
                message = "Unable to connect to $transformedUrl"
            )
        }
        // Cancellation is only noticed at these checks: after connecting, after the status and
        // after the body.
        checkCanceled(isCanceled, connection)
        val (statusCode, statusMessage) = try {
            // Reading responseCode sends the request and waits for the reply, so network errors
            // usually surface here.
            connection.responseCode to connection.responseMessage
        } catch (e: Exception) {
            quite { connection.disconnect() }
            throw HttpException(
                -111,
                cause = e,
                message = "Unable to connect to $transformedUrl"
            )
        }
        checkCanceled(isCanceled, connection)
        val headers = LinkedHashMap<String, String>()
        var index = 0
        // Walks header keys by index until one is null; a repeated name stays at its first
        // position in the LinkedHashMap.
        while (true) {
            val fieldKey = connection.getHeaderFieldKey(index++) ?: break
            connection.getHeaderField(fieldKey)?.also {
                headers[fieldKey] = it
            }
        }
        // Any status outside 200..299, including an unfollowed 3xx, ends in an HttpException.
        if (statusCode !in 200..299) {
            // Some error replies have no error stream, so the normal stream is read instead.
            // When neither stream can be opened, the body is left empty.
            val (s, b) = try {
                connection.readBody(connection.errorStream ?: connection.inputStream)
            } catch (e: IOException) {
                null to null
            }
            quite { b?.close() }
            quite { connection.disconnect() }
            val responseBody = s.orEmpty()
            flushLog(
                builder,
                startTime,
                statusCode,
                statusMessage,
                headers,
                logging,
                responseBody
            )
            // For example: "HTTP 404 Not Found", then one "key: value" line per header, then the
            // body.
            val exceptionMessage = buildString {
                append("HTTP $statusCode $statusMessage").appendLine()
                headers.forEach {
                    append(it.key).append(": ").append(it.value).appendLine()
                }
                append(responseBody).appendLine()
            }
            throw HttpException(
                statusCode,
                headers = headers,
                body = responseBody,
                message = exceptionMessage
            )
        }
        val contentType = connection.contentType.orEmpty()
        val inputStream = connection.inputStream
        // readBody returns the text together with the stream, which is closed next.
        val (sBody, inputStream2) = connection.readBody(inputStream)
        quite { inputStream2.close() }
        checkCanceled(isCanceled, connection)
        val body = sBody.orEmpty()
        // The response is built before disconnecting, and the log is flushed only after.
        val response = HttpResponse(statusCode, contentType, headers, body)
        quite { connection.disconnect() }
        flushLog(builder, startTime, statusCode, statusMessage, headers, logging, body, contentType)
        return response
    }

    /**
     * Uses a flag nothing else can reach, so this call cannot be canceled.
     */
    @Throws(HttpException::class, IOException::class, URISyntaxException::class)
    fun execute(): HttpResponse = execute(AtomicBoolean(false))

    /**
     * Disposing triggers doFinally, which sets the flag, so the IO thread stops at its next check;
     * the resulting error is dropped because the emitter is disposed.
     */
    fun executeAsSingle(): Single<HttpResponse> {
        val isCanceled = AtomicBoolean(false)
        return Single.create<HttpResponse> {
            // Skips all work if disposed before the IO thread got to run.
            if (it.isDisposed) return@create
            try {
                val execute = execute(isCanceled)
                if (!it.isDisposed) it.onSuccess(execute)
            } catch (e: Exception) {
                if (!it.isDisposed) it.onError(e)
            }
        }.subscribeOnIo().observeOnUi().doFinally {
            isCanceled.set(true)
        }
    }
}
