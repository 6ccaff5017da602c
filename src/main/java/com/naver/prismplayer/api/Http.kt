/*
 * Builds HttpRequest values for GET and POST calls and helps assemble their header maps and
 * form-encoded bodies; nothing here sends a request. get and post only fix the method and body and
 * forward every other argument unchanged. The header and body helpers return plain maps and
 * strings that callers pass into get or post.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.player.PrismPlayer

/**
 * API호출 유틸
 */
class Http {

    companion object {
        /**
         * Both defaults work out to 15 * 1000 = 15,000 ms and are used by get and post whenever no
         * timeout is passed.
         */
        const val DEFAULT_CONNECT_TIMEOUT_MILLIS = 15 * 1000
        const val DEFAULT_READ_TIMEOUT_MILLIS = 15 * 1000

        const val API_TIMEOUT_MILLIS = 15_000L

        const val GET = "GET"
        const val POST = "POST"
        const val HEAD = "HEAD"

        const val CONTENT_TYPE_JSON = "application/json"
        const val CONTENT_TYPE_FORM = "application/x-www-form-urlencoded"

        @JvmStatic
        @JvmOverloads
        fun get(url: String,
                headers: Map<String, String> = emptyMap(),
                hmac: String? = null,
                allowCrossProtocolRedirects: Boolean = false,
                connectTimeoutMillis: Int = DEFAULT_CONNECT_TIMEOUT_MILLIS,
                readTimeoutMillis: Int = DEFAULT_READ_TIMEOUT_MILLIS,
                logging: String? = null,
                withCookie: Boolean = true,
                encodeQueries: Boolean = true
        ) = HttpRequest(
            url = url,
            headers = headers,
            method = GET,
            body = null,
            hmac = hmac,
            allowCrossProtocolRedirects = allowCrossProtocolRedirects,
            connectTimeoutMillis = connectTimeoutMillis,
            readTimeoutMillis = readTimeoutMillis,
            logging = logging,
            withCookie = withCookie,
            encodeQueries = encodeQueries
        )

        /**
         * The default user agent is read from PrismPlayer.requireConfig() on each call; pass null to send
         * no User-Agent header.
         */
        @JvmStatic
        @JvmOverloads
        fun headers(userAgent: String? = PrismPlayer.requireConfig().userAgent,
                    contentType: String? = null,
                    extras: Map<String, String> = emptyMap()): Map<String, String> =
            mutableMapOf<String, String>().apply {
                // Entries are put in this order, so a key in extras replaces an earlier one:
                // userAgent "A" with extras of User-Agent "B" sends "B".
                userAgent?.let { put("User-Agent", it) }
                contentType?.let { put("Content-Type", it) }
                // Skipping an empty extras map changes nothing in the result.
                if (extras.isNotEmpty()) putAll(extras)
            }

        /**
         * Unlike get, post has no withCookie or encodeQueries parameters, so those are left to
         * HttpRequest's own defaults.
         */
        @JvmStatic
        @JvmOverloads
        fun post(url: String,
                 headers: Map<String, String> = emptyMap(),
                 body: String,
                 hmac: String? = null,
                 logging: String? = null,
                 allowCrossProtocolRedirects: Boolean = false,
                 connectTimeoutMillis: Int = DEFAULT_CONNECT_TIMEOUT_MILLIS,
                 readTimeoutMillis: Int = DEFAULT_READ_TIMEOUT_MILLIS) = HttpRequest(
            url = url,
            headers = headers,
            method = POST,
            body = body,
            hmac = hmac,
            allowCrossProtocolRedirects = allowCrossProtocolRedirects,
            connectTimeoutMillis = connectTimeoutMillis,
            readTimeoutMillis = readTimeoutMillis,
            logging = logging)

        /**
         * Each pair is encoded by Uri.Builder and joined with "&", keeping duplicate keys: ("a" to
         * "x y", "b" to "1") gives "a=x%20y&b=1".
         */
        @JvmStatic
        fun formBody(vararg pairs: Pair<String, String>): String = Uri.Builder().apply {
            for (pair in pairs) {
                appendQueryParameter(pair.first, pair.second)
            }
        }.build().encodedQuery ?: ""

        /**
         * mapOf keeps the last value for a repeated key, and unlike the other headers overload
         * this adds no User-Agent.
         */
        @JvmStatic
        fun headers(vararg pairs: Pair<String, String>): Map<String, String> = mapOf(*pairs)
    }

}
