/*
 * Describes one JSON POST, holding the target, the headers and a body that compress may replace in
 * place. The constructors check host and path, default Content-Type to JSON and encode a string
 * body as UTF-8. A handler reads the URL, timeouts, headers and body from it, and the response
 * keeps a reference to it.
 */
package app.network

import org.json.JSONArray
import ui.Compressor
import ui.TrackerLogger
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset

class HttpRequest2(
        private val host: String?
        , private val path: String?
        , headers: MutableMap<String, String>?
        , body: ByteArray?
) {
    companion object {
        const val DEFAULT_CONNECT_TIMEOUT = 30000
        const val DEFAULT_READ_TIMEOUT = 10000
        const val DEFAULT_COMPRESSION_THRESHOLD = 4096
        const val CONTENT_TYPE_JSON = "application/json; charset=UTF-8"
        const val DEFLATE_ENCODING = "deflate"
        const val CONTENT_TYPE_HEADER = "Content-Type"
        const val CONTENT_ENCODING_HEADER = "Content-Encoding"

        val CHARSET = Charset.forName("utf-8")
        val TAG: String? = HttpRequest2::class.qualifiedName

        /**
         * Serializes the event array as the request content, and rethrows any failure as a
         * RuntimeException so callers deal with a single unchecked type.
         */
        fun buildContent(events: JSONArray): String {
            try {
                return events.toString()
            } catch (e: Exception) {
                throw RuntimeException("failed to make content of event request", e)
            }
        }
    }

    /**
     * Runs before the body and headers initializers below, so a null host or path fails at once
     * with a NullPointerException naming the field.
     */
    init {
        if (host == null) {
            throw NullPointerException("urlHost")
        }
        if (path == null) {
            throw NullPointerException("urlPath")
        }
    }

    var body:ByteArray? = body
        private set

    /**
     * The caller's map is kept and modified, not copied. A Content-Type the caller already set is
     * kept, otherwise JSON UTF-8 is added.
     */
    val headers: MutableMap<String, String> = (headers?: mutableMapOf<String, String>()).apply {
        if (!containsKey(CONTENT_TYPE_HEADER)) {
            put(CONTENT_TYPE_HEADER, CONTENT_TYPE_JSON)
        }
    }

    val connectTimeout = DEFAULT_CONNECT_TIMEOUT
    val readTimeout = DEFAULT_READ_TIMEOUT

    private val compressionThreshold = DEFAULT_COMPRESSION_THRESHOLD

    /**
     * Returns null instead of throwing when host plus path is not a valid URL.
     */
    fun getUrl(): URL? {
        try {
            return URL(urlString)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Plain concatenation with no separator, so the host must carry the scheme and the path its
     * leading slash.
     */
    val urlString: String
        get() {
            return host +
                    path
        }

    constructor(
            host: String?, path: String?, headers: MutableMap<String, String>, body: String?):
        this(host, path, headers, body?.toByteArray(CHARSET))

    @Throws(IOException::class)
    fun compress() {
        val body = this.body
        if (body == null)
            return

        // Bodies under 4096 bytes are sent uncompressed. For example, 4095 bytes stays raw while
        // 4096 bytes is compressed.
        if (body.size < compressionThreshold) {
            return
        }

        // The body and the Content-Encoding header change together, and only after compression
        // succeeds. On failure both stay as they were and the raw body is sent.
        try {
            val deflated = Compressor.compress(body)
            TrackerLogger.logDebugIfEnabled(TAG, "deflated : " + body.size + " -> " + deflated.size);
            this.body = deflated
            headers[CONTENT_ENCODING_HEADER] = DEFLATE_ENCODING
        } catch (ignored: Exception) {
            return
        }
    }

    /**
     * A null body is reported as length 0.
     */
    override fun toString(): String {
        return "HttpRequest" +
                "{url=$urlString" +
                ", headerFields=${headers}" +
                ", body.length=${body?.size ?: 0}}"
    }
}
