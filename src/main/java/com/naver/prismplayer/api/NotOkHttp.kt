/*
 * Sends HTTP GET and POST requests for the player and reads back their text responses. Extension
 * functions on Uri, HttpUrl and String all end in Http.get or Http.post. The internal
 * makeConnection opens an instrumented HttpURLConnection, sets timeouts and headers, and writes
 * any body. When cross-protocol redirects are allowed it follows redirects itself, with a limit.
 * readBody decodes only text-like responses, unzipping them when they are gzipped, and the
 * StringBuilder helpers build log text that flush writes to Logger one line at a time.
 */
package com.naver.prismplayer.api

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.readUtf8String
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.URL
import java.util.Locale
import java.util.zip.GZIPInputStream
import kotlin.jvm.JvmOverloads

/**
 * The redirect loop checks the counter before incrementing it, so at most 21 connections are
 * opened. The 22nd pass throws, and its message reports 22.
 */
private const val MAX_REDIRECTS = 20

/**
 * Writes one "key: value" line per entry, in the map's iteration order, and returns the builder so
 * calls can be chained.
 */
internal fun StringBuilder.appendHeaders(headers: Map<String, String>): StringBuilder {
    for ((key, value) in headers) {
        append(key)
        append(": ")
        append(value)
        append("\n")
    }
    return this
}

/**
 * A null text appends nothing. With ellipsis, only adjacent repeated lines are dropped, so
 * "a\na\nb\na" becomes "a\nb\na\n". Every kept line ends with a newline.
 */
internal fun StringBuilder.appendMultilineText(
    @Nullable text: String?,
    ellipsis: Boolean = false
): StringBuilder {
    text?.let {
        var previousLine: String? = null
        for (line in text.reader().readLines()) {
            if (ellipsis) {
                if (line == previousLine) {
                    continue
                }
                previousLine = line
            }
            append(line)
            append("\n")
        }
    }
    return this
}

/**
 * Logs each line as its own debug entry under the tag. The builder is not cleared afterwards.
 */
internal fun StringBuilder.flush(tag: String) {
    for (line in this.toString().reader().readLines()) {
        Logger.debug(tag, line)
    }
}

/**
 * Needs a positive Content-Length or chunked transfer, so an unknown length of -1 without chunking
 * counts as no text body. The content type is lowercased with Locale.US before the XML, JSON, m3u8
 * and text/ checks, so they ignore its case.
 */
private fun HttpURLConnection.hasTextBody(): Boolean =
    (contentLength > 0 || getHeaderField("Transfer-Encoding") == "chunked")
        && contentType?.lowercase(Locale.US)?.let {
            it.contains("application/xml")
                || it.contains("application/json")
                || it.contains("application/x-mpegurl")
                || it.startsWith("text/")
        } ?: false

/**
 * Forwards to String.httpGet with empty headers by default, whereas String.httpGet defaults to
 * Http.headers().
 */
@JvmOverloads
fun @receiver:NonNull Uri.httpGet(
    @NonNull headers: Map<String, String> = emptyMap(),
    @Nullable hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15000,
    readTimeoutMillis: Int = 15000,
    @Nullable logging: String? = null,
    withCookie: Boolean = true,
    encodeQueries: Boolean = true
): HttpRequest = toString().httpGet(
    headers,
    hmac,
    allowCrossProtocolRedirects,
    connectTimeoutMillis,
    readTimeoutMillis,
    logging,
    withCookie,
    encodeQueries
)

/**
 * Converts the Uri to its string form and forwards to String.httpPost unchanged.
 */
@JvmOverloads
fun @receiver:NonNull Uri.httpPost(
    @NonNull headers: Map<String, String> = emptyMap(),
    @NonNull body: String,
    @Nullable hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15000,
    readTimeoutMillis: Int = 15000,
    @Nullable logging: String? = null
): HttpRequest = toString().httpPost(
    headers,
    body,
    hmac,
    allowCrossProtocolRedirects,
    connectTimeoutMillis,
    readTimeoutMillis,
    logging
)

internal fun makeConnection(
    url: String,
    headers: Map<String, String> = emptyMap(),
    body: String? = null,
    method: String = "GET",
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15000,
    readTimeoutMillis: Int = 15000
): HttpURLConnection {
    // Without cross-protocol redirects, HttpURLConnection follows redirects itself, and it does
    // not switch between http and https.
    if (!allowCrossProtocolRedirects) {
        return makeConnection(
            URL(url),
            headers,
            body,
            method,
            followRedirects = true,
            connectTimeoutMillis = connectTimeoutMillis,
            readTimeoutMillis = readTimeoutMillis
        )
    }

    var requireUrl = URL(url)
    var requireBody = body
    var requireMethod = method
    var redirectCount = 0
    var conn: HttpURLConnection

    // Follows redirects manually so that redirects between http and https are allowed.
    while (true) {
        if (redirectCount++ > MAX_REDIRECTS) {
            throw NoRouteToHostException("Too many redirects: $redirectCount")
        }
        conn = makeConnection(
            requireUrl,
            headers,
            requireBody,
            requireMethod,
            followRedirects = false,
            connectTimeoutMillis = connectTimeoutMillis,
            readTimeoutMillis = readTimeoutMillis
        )
        // Reading responseCode sends the request and waits for the status line, so the status and
        // Location are known before choosing a branch.
        val responseCode = conn.responseCode
        val location = conn.getHeaderField("Location")
        // GET and HEAD follow 300–303, 307 and 308 and keep the same method.
        if (requireMethod == "GET" || requireMethod == "HEAD") {
            if (responseCode == 300
                || responseCode == 301
                || responseCode == 302
                || responseCode == 303
                || responseCode == 307
                || responseCode == 308
            ) {
                // Disconnecting frees the redirect response before the next connection is opened.
                conn.disconnect()
                requireUrl = handleRedirect(requireUrl, location)
                continue
            }
        } else if (requireMethod == "POST") {
            // A POST follows only 300–303, and it is resent as a GET without a body. A 307 or 308
            // reply to a POST is returned to the caller as is. Methods other than GET, HEAD and
            // POST never follow redirects.
            if (responseCode == 300
                || responseCode == 301
                || responseCode == 302
                || responseCode == 303
            ) {
                conn.disconnect()
                requireUrl = handleRedirect(requireUrl, location)
                requireBody = null
                requireMethod = "GET"
                continue
            }
        }
        // Any status that is not a followed redirect ends the loop, and that connection is
        // returned still open.
        break
    }

    return conn
}

/**
 * Every property must be set before connect(). Accept-Encoding is set after the caller's headers,
 * so it replaces any value the caller gave for it.
 */
private fun makeConnection(
    url: URL,
    headers: Map<String, String> = emptyMap(),
    httpBody: String? = null,
    httpMethod: String = "GET",
    allowGzip: Boolean = true,
    followRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15000,
    readTimeoutMillis: Int = 15000
): HttpURLConnection {
    val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
    conn.connectTimeout = connectTimeoutMillis
    conn.readTimeout = readTimeoutMillis
    conn.requestMethod = httpMethod
    headers.forEach {
        conn.setRequestProperty(it.key, it.value)
    }
    if (allowGzip) {
        conn.setRequestProperty("Accept-Encoding", "gzip")
    } else {
        conn.setRequestProperty("Accept-Encoding", "identity")
    }
    // The fixed length counts UTF-8 bytes, not characters; for example, "é" counts as 2.
    val bodyBytes = httpBody?.toByteArray(charset("UTF-8"))
    conn.instanceFollowRedirects = followRedirects
    // With a body, output is enabled and the exact byte count is declared before connecting, and
    // the body is written after connect(). The output stream is closed once the body is written.
    if (bodyBytes != null) {
        conn.doOutput = true
        conn.setFixedLengthStreamingMode(bodyBytes.size)
        conn.connect()
        conn.outputStream.use { os ->
            os.write(bodyBytes)
        }
    } else {
        conn.connect()
    }
    return conn
}

private fun handleRedirect(url: URL, location: String?): URL =
    if (location == null) {
        throw ProtocolException("Null location redirect")
    } else {
        val url = URL(url, location)
        val protocol = url.protocol
        if ("https" != protocol && "http" != protocol) {
            throw ProtocolException("Unsupported protocol redirect: $protocol")
        } else {
            url
        }
    }

fun @receiver:NonNull String.prefix(@NonNull prefix: String): String = prefix + this

// Runs the block and ignores any exception it throws.
internal inline fun quite(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
    }
}

/**
 * Adds only the quote that is missing from each end: abc becomes "abc", "abc becomes "abc", and
 * "abc" is unchanged. An empty string becomes two quotes, and a lone quote character is left as
 * is.
 */
fun @receiver:NonNull String.quote(): String =
    if (!startsWith("\"") && !endsWith("\"")) {
        "\"$this\""
    } else if (!startsWith("\"")) {
        "\"$this"
    } else if (!endsWith("\"")) {
        "$this\""
    } else {
        this
    }

/**
 * Non-text responses return a null body and the untouched stream, for the caller to read. Text
 * responses are unzipped when Content-Encoding is gzip (in any case) and read fully as UTF-8, so
 * the stream returned with them is already consumed.
 */
internal fun HttpURLConnection.readBody(stream: InputStream = inputStream): Pair<String?, InputStream> {
    var inputStream = stream
    return if (!hasTextBody()) {
        null to inputStream
    } else {
        if ("gzip".equals(contentEncoding, true)) {
            inputStream = GZIPInputStream(inputStream)
        }
        inputStream.readUtf8String() to inputStream
    }
}

/**
 * Falls back to HttpUrl.EMPTY when the builder returns null for the parsed string.
 */
fun @receiver:NonNull String.toHttpUrl(encodeQueries: Boolean = true): HttpUrl =
    HttpUrl.newBuilder(Uri.parse(this), encodeQueries)?.build() ?: HttpUrl.EMPTY

fun @receiver:NonNull Uri.toHttpUrl(encodeQueries: Boolean = true): HttpUrl =
    HttpUrl.newBuilder(this, encodeQueries)?.build() ?: HttpUrl.EMPTY

@JvmOverloads
fun @receiver:NonNull HttpUrl.httpGet(
    @NonNull headers: Map<String, String> = emptyMap(),
    @Nullable hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15000,
    readTimeoutMillis: Int = 15000,
    @Nullable logging: String? = null,
    withCookie: Boolean = true,
    encodeQueries: Boolean = true
): HttpRequest = Http.get(
    toString(),
    headers,
    hmac,
    allowCrossProtocolRedirects,
    connectTimeoutMillis,
    readTimeoutMillis,
    logging,
    withCookie,
    encodeQueries
)

/**
 * Http.post takes logging before the redirect flag and the timeouts, so the arguments are passed
 * in that order here.
 */
@JvmOverloads
fun @receiver:NonNull HttpUrl.httpPost(
    @NonNull headers: Map<String, String> = emptyMap(),
    @NonNull body: String,
    @Nullable hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15000,
    readTimeoutMillis: Int = 15000,
    @Nullable logging: String? = null
): HttpRequest = Http.post(
    toString(),
    headers,
    body,
    hmac,
    logging,
    allowCrossProtocolRedirects,
    connectTimeoutMillis,
    readTimeoutMillis
)

/**
 * Defaults to Http.headers(), the only entry point here whose default headers are not empty.
 */
@JvmOverloads
fun @receiver:NonNull String.httpGet(
    @NonNull headers: Map<String, String> = Http.headers(),
    @Nullable hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15000,
    readTimeoutMillis: Int = 15000,
    @Nullable logging: String? = null,
    withCookie: Boolean = true,
    encodeQueries: Boolean = true
): HttpRequest = Http.get(
    this,
    headers,
    hmac,
    allowCrossProtocolRedirects,
    connectTimeoutMillis,
    readTimeoutMillis,
    logging,
    withCookie,
    encodeQueries
)

@JvmOverloads
fun @receiver:NonNull String.httpPost(
    @NonNull headers: Map<String, String> = emptyMap(),
    @NonNull body: String,
    @Nullable hmac: String? = null,
    allowCrossProtocolRedirects: Boolean = false,
    connectTimeoutMillis: Int = 15000,
    readTimeoutMillis: Int = 15000,
    @Nullable logging: String? = null
): HttpRequest = Http.post(
    this,
    headers,
    body,
    hmac,
    logging,
    allowCrossProtocolRedirects,
    connectTimeoutMillis,
    readTimeoutMillis
)
