/*
 * Logs HTTP traffic seen through a listening data source: the request line, headers and cookies
 * when a request opens, the status line and response headers once it is open, and the body
 * captured during reads, dumped on close as text lines or hex lines. requestUri is set only for
 * requests that pass the extension filter, and it gates onOpened, onRead and onClose. The expected
 * order is onOpening, onOpened, zero or more onRead calls, then onClose, which clears all
 * per-request state for the next request.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import android.webkit.CookieManager
import com.naver.exoplayer.upstream.ListeningDataSource
import com.naver.prismplayer.logger.Logger
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import com.naver.prismplayer.utils.closeQuietly
import com.naver.prismplayer.utils.hexDumpLines
import com.naver.prismplayer.utils.toLowerCaseUs
import androidx.media3.datasource.DataSpec
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringReader

internal class DataSourceObserver(
    private val tag: String,
    private val maxLines: Int = 30,
    private val maxBodyBytes: Long = 20L * 0x400L, // 20KB
    private val allowList: Set<String> = setOf("m3u8", "ts", "mpd", "mp4", "m4v", "m4a", "mp3", "aac", "key"),
    private val denyList: Set<String> = emptySet(),
    private val simplifiedList: Set<String> = emptySet()
) : ListeningDataSource.Listener {

    companion object {

        /**
         * Content types that are treated as text for the body dump, in addition to any type
         * starting with "text/".
         */
        val textualContentTypes = setOf(
            "application/xml",
            "application/json",
            "application/x-mpegurl",
            "application/vnd.apple.mpegurl",
            "application/dash+xml"
        )
    }

    /**
     * Non-null only while the current request is being logged; the other callbacks return early
     * when it is null.
     */
    var requestUri: Uri? = null
    var responseUri: Uri? = null
    var bodyBuffer: ByteArrayOutputStream? = null
    var textual = false
    var simplified = false

    override fun onOpening(dataSpec: DataSpec?) {
        if (!Logger.enabled) {
            return
        }
        val spec = dataSpec ?: return
        val ext = spec.uri.lastPathSegment?.substringAfterLast('.', "")?.toLowerCaseUs().orEmpty()
        // With both lists empty every request is logged; otherwise the extension must be in
        // allowList and not in denyList. For example, "a/b/master.M3U8" gives "m3u8", which the
        // default allowList accepts. A path without a dot gives an empty extension, which the
        // default allowList rejects.
        if (allowList.isEmpty() && denyList.isEmpty() || (ext in allowList) && (ext !in denyList)) {
            requestUri = spec.uri
            simplified = ext in simplifiedList
            Logger.info(tag, ">>> HTTP ${buildString {
                append("HTTP ${spec.httpMethodString}")
                if (spec.position != 0L || spec.length != C.LENGTH_UNSET.toLong()) {
                    append(" ${spec.position}/${spec.length}")
                }
                append(" ${spec.uri}")
            }}")
            // Simplified requests log only the request line and the status line, with no headers,
            // cookies or body.
            if (simplified) {
                return
            }
            spec.httpRequestHeaders.forEach {
                Logger.info(tag, ">>>     ${it.key}: ${it.value}")
            }
            // Reason : Logging cookies
            runCatching { CookieManager.getInstance().getCookie(spec.uri.toString()) }.getOrNull()?.let {
                Logger.info(tag, ">>>     Cookie: ${it}")
            }
        }
    }

    override fun onClose(uri: Uri?) {
        requestUri ?: return
        // A null responseUri means onOpened never ran for this request, so it is reported as a
        // failure.
        if (responseUri == null) {
            Logger.warn(tag, "[FAIL] $requestUri")
        } else if (!simplified) {
            val lines = when {
                textual -> bodyBuffer?.toString()?.let { StringReader(it).readLines() }
                else -> ArrayList<String>().also { list ->
                    bodyBuffer?.toByteArray()?.hexDumpLines {
                        list.add(it)
                    }
                }
            } ?: emptyList()
            when {
                // With maxLines 30 and 50 body lines, the first 15 and last 15 lines are logged,
                // with "...skip 20 lines" between them.
                lines.size > maxLines -> {

                    lines.take(maxLines / 2).forEach {
                        Logger.info(tag, "      $it")
                    }
                    Logger.error(tag, "      ...skip ${lines.size - maxLines} lines")
                    lines.takeLast(maxLines / 2).forEach {
                        Logger.info(tag, "      $it")
                    }
                }
                else -> {
                    lines.forEach {
                        Logger.info(tag, "      $it")
                    }
                }
            }
        }
        // Resetting these fields lets the next request start from a clean state.
        bodyBuffer?.closeQuietly()
        bodyBuffer = null
        responseUri = null
        requestUri = null
    }

    override fun onOpened(dataSpec: DataSpec?, contentLength: Long, headers: Map<String, List<String>>?) {
        requestUri ?: return
        val uri = dataSpec?.uri ?: return
        responseUri = uri
        // the status line is stored under a null or blank key
        val msg = headers?.entries?.firstOrNull { it.key.isNullOrBlank() }?.let {
            it.value[0]
        } ?: "OK"
        Logger.info(tag, "<<< HTTP $msg $contentLength $uri")
        if (simplified) {
            return
        }
        headers?.forEach {
            if (!it.key.isNullOrBlank()) {
                Logger.info(tag, "<<<     ${it.key}: ${it.value}")
            }
        }
        textual = headers?.get("Content-Type")?.get(0)?.toLowerCaseUs()?.let { ct ->
            ct.startsWith("text/") || ct in textualContentTypes
        } ?: false
        // The body size comes from contentLength when it is positive, otherwise from the
        // Content-Length header, otherwise it is 0.
        val bodySize = if (contentLength <= 0L) headers?.get("Content-Length")?.get(0)?.toIntOrNull() ?: 0 else contentLength.toInt()
        // A textual body of unknown size still gets a buffer of 1024 bytes, so its text can be
        // dumped.
        val size = if (textual && bodySize <= 0) 1024 else bodySize
        // A body is captured only when its size is at least 1 and less than maxBodyBytes, which is
        // 20480 by default; otherwise nothing is buffered.
        if (size in 1 until maxBodyBytes) {
            bodyBuffer = ByteArrayOutputStream(size)
        }
    }

    /**
     * Runs for every error, whether or not the request passed the filter; only the HTTP status
     * branch takes its URI from the exception rather than from requestUri.
     */
    override fun onError(e: IOException?) {
        if (e is HttpDataSource.InvalidResponseCodeException) {
            Logger.warn(tag, "<<< HTTP ${e.responseCode} ${e.responseMessage} ${e.dataSpec.uri}")
            e.headerFields.forEach {
                if (!it.key.isNullOrEmpty()) {
                    Logger.warn(tag, "<<<     ${it.key}: ${it.value}")
                }
            }
            // Wrapped so that a failure while dumping the error body does not escape the listener.
            runCatching {
                e.responseBody.hexDumpLines {
                    Logger.warn(tag, "<<<     $it")
                }
            }
        } else if (e is HttpDataSource.InvalidContentTypeException) {
            Logger.warn(tag, "<<< HTTP ERROR ${e.dataSpec.uri}, Invalid ContentType: ${e.contentType}}")
        } else if (e is HttpDataSource.HttpDataSourceException) {
            Logger.warn(tag, "<<< HTTP ERROR $requestUri, ${PlaybackException.getErrorCodeName(e.reason)}")
        } else {
            Logger.warn(tag, "<<< HTTP ERROR $requestUri, $e}")
        }
    }

    override fun onRead(buffer: ByteArray?, offset: Int, length: Int, read: Int) {
        requestUri ?: return
        if (buffer != null && read > 0) {
            // Bytes are kept only when onOpened allocated a buffer; only the bytes actually read,
            // starting at offset, are appended.
            bodyBuffer?.write(buffer, offset, read)
        }
    }
}
