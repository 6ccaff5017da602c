/*
 * Logs each HTTP exchange at a configurable level: nothing, start and result lines, headers, or
 * bodies as well. The level is read once per call. The request side is logged before proceeding
 * and the response side after it. A failed call is logged to the failure logger and rethrown.
 * Responses other than 200 go to the failure logger, and Cookie and Set-Cookie headers are left
 * out. Bodies are logged only when isPlaintext judges them to be text, and response bodies are
 * buffered so the caller can still read them.
 */
package com.navercorp.android.smarteditor.network.interceptors

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import okhttp3.internal.platform.Platform
import okio.Buffer

class CustomLoggingInterceptor @JvmOverloads constructor(
    private val logger: Logger = Logger.DEFAULT,
    private val failedResponseLogger: Logger = Logger.DEFAULT
) : Interceptor {
    companion object {
        private const val END_SIGNAL = "--> END "

        /**
         * Copies at most 64 bytes out of the buffer, leaving the buffer itself unread, and checks
         * up to 16 code points. Any control character that is not whitespace, such as NUL, makes
         * the data binary. An empty buffer counts as text.
         */
        fun isPlaintext(buffer: Buffer): Boolean {
            return try {
                val prefix = Buffer().apply {
                    buffer.copyTo(this, 0L, if (buffer.size < 64L) buffer.size else 64L)
                }
                var pos = 0
                do {
                    pos++
                    if (prefix.exhausted()) return true
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                } while (pos <= 15)
                true
            } catch (e: EOFException) {
                // Truncated UTF-8 sequence.
                false
            }
        }
    }

    /**
     * Set per request from a known request Content-Length. A body over 1048576 bytes (1024 * 1024)
     * skips request-body logging.
     */
    private var forcePreventBodyLog = false

    /**
     * Volatile so a setLevel from another thread is seen by later calls. intercept copies it into
     * a local so one exchange uses one level throughout.
     */
    @Volatile
    private var level: Level = Level.NONE

    enum class Level {
        /** No logs.  */
        NONE,

        /** Logs request and response lines.  */
        BASIC,

        /**
         * Logs request and response lines, headers, status codes and message size.
         */
        HEADERS,

        /**
         * Logs everything including request and response lines, headers, status codes, message size, and body.
         */
        BODY
    }

    fun getLevel(): Level {
        return this.level
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setLevel(level: Level): CustomLoggingInterceptor {
        this.level = level
        return this
    }

    fun interface Logger {
        fun log(message: String)

        companion object {
            // Created lazily on first use, and writes each message through the OkHttp platform
            // logger.
            val DEFAULT: Logger by lazy {
                Logger {
                    Platform.get().log(it)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val level = this.level

        val request = chain.request()
        // At NONE the request passes straight through with no timing or logging.
        if (Level.NONE == level) {
            return chain.proceed(request)
        }

        val logBody = Level.BODY == level
        // HEADERS and BODY both log headers, and only BODY logs bodies.
        val logHeaders = logBody || Level.HEADERS == level

        val requestBody = request.body
        val connection = chain.connection()

        val requestStartMessage = StringBuilder()
            .append("--> ").append(request.method).append(' ').append(request.url).append(connection?.protocol() ?: "")
            .toString()
        val requestStartMessageBuilder = StringBuilder(requestStartMessage)

        // Without header logging, the body size goes on the start line instead. An unknown length
        // shows as -1.
        if (logHeaders.not() && requestBody.hasRequestBody()) {
            requestStartMessageBuilder.append(" (${requestBody!!.contentLength()}-byte body)")
        }

        logger.log(requestStartMessageBuilder.toString())

        if (logHeaders) {
            if (requestBody.hasRequestBody()) {
                requestBody!!.contentType()?.let { contentType ->
                    logger.log("Content-Type: $contentType")
                }
                if (requestBody.contentLength() != -1L) {
                    logger.log("Content-Length: " + requestBody.contentLength())
                    // For example, a 2000000-byte body sets it to true and a 500-byte body sets it
                    // back to false.
                    forcePreventBodyLog = if (requestBody.contentLength() > 1024 * 1024) true else false
                }
            }

            val headers = request.headers
            var i = 0
            val count = headers.size
            while (i < count) {
                // Cookie is dropped too, and Content-Type and Content-Length are dropped even when
                // the request has no body.
                val name = headers.name(i)
                // Skip headers from the request body as they are explicitly logged above.
                if ("Content-Type".equals(name, ignoreCase = true).not() &&
                    "Content-Length".equals(name, ignoreCase = true).not() &&
                    "Cookie".equals(name, ignoreCase = true).not()
                ) {
                    logger.log(name + ": " + headers.value(i))
                }
                i++
            }

            if (logBody && requestBody.hasRequestBody()) {
                // A Content-Encoding other than identity, such as gzip, means the bytes are not
                // readable text, so only the END line is logged.
                if (request.headers.bodyEncoded()) {
                    logger.log("$END_SIGNAL${request.method} (encoded body omitted)")
                } else {
                    // Over the size limit, neither the body nor an END line is logged.
                    if (forcePreventBodyLog.not()) {
                        val buffer = Buffer()
                        // Writes the body into a local buffer that is used only for logging.
                        requestBody!!.writeTo(buffer)

                        val charset: Charset = requestBody.contentType()?.charset() ?: Charsets.UTF_8

                        logger.log("")
                        if (isPlaintext(buffer)) {
                            logger.log(buffer.readString(charset))
                            logger.log("$END_SIGNAL${request.method} (${requestBody.contentLength()}-byte body)")
                        } else {
                            logger.log(
                                "$END_SIGNAL${request.method} (binary ${requestBody.contentLength()}-byte body omitted)"
                            )
                        }
                    }
                }
            } else {
                // Reached when only headers are logged or when there is no request body.
                logger.log("$END_SIGNAL${request.method}")
            }
        }

        val startNs = System.nanoTime()

        // A failing call is logged to the failure logger and rethrown unchanged.
        val response: Response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            failedResponseLogger.log("<-- HTTP FAILED: $e")
            throw e
        }

        val tookMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body
        val contentLength = responseBody?.contentLength() ?: -1L
        // For example, 512 gives "512-byte" and -1 gives "unknown-length". This is shown only when
        // headers are not logged.
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
        val responseStartMessage: String = StringBuilder()
            .append("<-- ").append(response.code).append(' ').append(response.message).append(' ')
            .append(response.request.url).append(" (").append(tookMillis).append("ms")
            .append(if (logHeaders) "" else ", $bodySize body").append(')').toString()

        // 200 이외의 코드 응답은 모두 error 로!
        val targetLogger = if (response.code == 200) logger else failedResponseLogger

        // The status line and headers go out as one message, so for non-200 codes such as 204 or
        // 404 the failure logger gets the whole block.
        if (logHeaders) {
            targetLogger.log(
                responseStartMessage + "\n" + logHeaders(
                    logBody = logBody,
                    response = response,
                    responseBody = responseBody,
                    contentLength = contentLength
                )
            )
        } else {
            targetLogger.log(responseStartMessage)
        }

        return response
    }

    private fun logHeaders(
        logBody: Boolean,
        response: Response,
        responseBody: ResponseBody?,
        contentLength: Long
    ) = with(StringBuilder()) {
        val headers = response.headers
        var i = 0
        val count = headers.size
        while (i < count) {
            // Set-Cookie is left out of the logged response headers.
            if ("set-cookie".equals(headers.name(i), ignoreCase = true).not()) {
                append(headers.name(i))
                append(": ")
                append(headers.value(i))
                append("\n")
            }
            i++
        }

        // promisesBody excludes responses that carry no body, such as HEAD replies or 204 and 304
        // statuses.
        if (logBody && response.promisesBody()) {
            if (response.headers.bodyEncoded()) {
                append("<-- END HTTP (encoded body omitted)\n")
            } else {
                val source = responseBody!!.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                // The source keeps the bytes in its buffer, so the caller can still read the full
                // body afterwards.
                val buffer = source.buffer

                val charset: Charset = responseBody.contentType()?.charset() ?: Charsets.UTF_8

                // Binary bodies stop here with only their byte count.
                if (isPlaintext(buffer).not()) {
                    append("\n")
                    append("<-- END HTTP (binary ").append(buffer.size).append("-byte body omitted)\n")
                    return@with toString()
                }

                // A declared length of zero skips the text, while an unknown length (-1) still
                // prints it. Reading from a clone leaves the buffered bytes in place.
                if (contentLength != 0L) {
                    append("\n")
                    append(buffer.clone().readString(charset))
                    append("\n")
                }

                append("<-- END HTTP (").append(buffer.size).append("-byte body)\n")
            }
        } else {
            append("<-- END HTTP\n")
        }

        toString()
    }

    /**
     * A missing Content-Encoding, or identity, counts as not encoded.
     */
    private fun Headers.bodyEncoded(): Boolean {
        return this["Content-Encoding"].let {
            it != null && it.equals("identity", ignoreCase = true).not()
        }
    }

    /**
     * This is only a null check. Callers use !! after it because the result does not smart-cast
     * the receiver.
     */
    private fun RequestBody?.hasRequestBody(): Boolean = this != null
}
