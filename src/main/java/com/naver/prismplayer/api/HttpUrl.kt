/*
 * Holds a URL as separate component fields plus its full text, and provides a mutable Builder that
 * either parses an Android Uri or takes components one at a time and assembles the text. The
 * Builder's parse stores the Uri's encoded parts and keeps the Uri's own string as a fallback.
 * build() stores the Builder's toString() as url, and buildUpon() copies the components back into
 * a new Builder. Equality and hashing use only the url string.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.utils.substringBetween
import java.net.URI
import java.net.URL
import java.net.URLEncoder

class HttpUrl private constructor(
    val scheme: String? = null,
    val host: String? = null,
    val userInfo: String? = null,
    val authority: String? = null,
    val path: String? = null,
    val port: Int? = null,
    val queryParams: List<Pair<String, String>>? = null,
    val fragment: String? = null,
    val url: String,
) {

    /**
     * Copies every component but not url, so the new Builder's fallback text starts empty. The
     * setters are called without urlEncode, so values are taken as already encoded.
     */
    fun buildUpon() = Builder().also {
        it.scheme(scheme)
        it.userInfo(userInfo)
        it.authority(authority)
        it.host(host)
        it.path(path)
        it.port(port)
        it.queryParams(queryParams)
        it.fragment(fragment)
    }

    /**
     * Two instances with different component fields but identical text are equal, which keeps this
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is HttpUrl && other.url == url
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String = url

    /**
     * java.net.URI throws URISyntaxException if url is not a valid URI, and URL throws
     * MalformedURLException on the same kind of input.
     */
    fun toURI(): URI = URI(url)

    fun toURL() = URL(url)

    fun toUri(): Uri = Uri.parse(url)

    class Builder {
        private val TAG: String = "HttpUrl@Builder"

        private var scheme: String? = null
        private var host: String? = null
        private var userInfo: String? = null
        private var authority: String? = null
        private var path: String? = null
        private var port: Int? = null
        private var queryParams: List<Pair<String, String>>? = null
        private var fragment: String? = null
        private var url: String = ""

        // Any scheme other than http or https has no known default and yields -1.
        private fun defaultPort(scheme: String) = when (scheme) {
            "http" -> 80
            "https" -> 443
            else -> -1
        }

        // An explicit port wins, then the scheme's default, then -1. For example, scheme "https"
        // with port null gives 443.
        @Suppress("MemberVisibilityCanBePrivate")
        private fun effectivePort(): Int = port ?: scheme?.let { defaultPort(it) } ?: -1

        // URLEncoder uses form encoding, so a space becomes '+' rather than %20.
        private fun urlEncode(value: String): String = URLEncoder.encode(value, "UTF-8")

        /**
         * set the scheme
         *
         * @param scheme New scheme to set (ex, "http", "ftp")
         */
        fun scheme(scheme: String?): Builder = apply {
            this.scheme = scheme
        }

        /**
         * set the user info
         *
         * @param userInfo user info to set (ex, username:password)
         */
        fun userInfo(userInfo: String?): Builder = apply {
            this.userInfo = userInfo
        }

        /**
         * set the authority
         *
         * @param authority authority
         */
        fun authority(authority: String?): Builder = apply {
            this.authority = authority
        }

        /**
         * Set the domain host name
         *
         * @param host Host name
         */
        fun host(host: String?): Builder = apply {
            this.host = host
        }

        /**
         * Set the path of the url including the file name
         *
         * @param path path of the resource
         */
        fun path(path: String?, urlEncode: Boolean = false): Builder = apply {
            this.path = if (urlEncode) path?.let { urlEncode(it) } else path
        }

        /**
         * Set the port
         *
         * @param port port Port
         */
        fun port(port: Int?): Builder = apply {
            this.port = port
        }

        /**
         * Set query parameters
         *
         * @param queryParams list of query parameter pair (ex, key to value)
         */
        fun queryParams(queryParams: List<Pair<String, String>>?, urlEncode: Boolean = false): Builder = apply {
            // Keys are never encoded, and blank values are kept unchanged. For example, "a b"
            // becomes "a+b" while " " stays " ".
            this.queryParams = (if (urlEncode) queryParams?.map { it.first to if (it.second.isBlank()) it.second else urlEncode(it.second) } else queryParams)
        }

        /**
         * Set the fragment
         *
         * @param fragment fragment to set
         */
        fun fragment(fragment: String?, urlEncode: Boolean = false): Builder = apply {
            this.fragment = if (urlEncode) fragment?.let { urlEncode(it) } else fragment
        }

        // Overwrites every component from the Uri, and throws IllegalArgumentException for
        // Uri.EMPTY; newBuilder catches this.
        fun parse(uri: Uri, encodeQueries: Boolean = true): Builder = apply {
            require(uri != Uri.EMPTY) { "$TAG  parse: uri is empty" }

            scheme = uri.scheme
            // a bracketed (IPv6) host is taken from between the brackets of the authority
            host = when {
                uri.host == null -> uri.host
                '[' in uri.host!! -> {
                    uri.authority?.let { authority ->
                        authority.substringBetween("[", "]", false, false)
                    } ?: uri.host
                }
                else -> uri.host
            }
            userInfo = uri.encodedUserInfo
            authority = uri.encodedAuthority
            path = uri.encodedPath
            // Uri reports a missing port as -1, which is stored as null so that toString can fall
            // back to the scheme default.
            port = if (uri.port == -1) null else uri.port
            // When the Uri has no query names, queryParams is left as it was, so a list set
            // earlier survives.
            if (!uri.queryParameterNames.isNullOrEmpty()) {
                // Blank names are dropped and only the first value of each name is kept.
                // getQueryParameters returns decoded values, which are re-encoded when
                // encodeQueries is true.
                queryParams = uri.queryParameterNames
                    ?.filter(String::isNotBlank)
                    ?.mapNotNull { name ->
                        uri.getQueryParameters(name)
                            ?.takeUnless(List<String>::isEmpty)
                            ?.let { values ->
                                val value = values.first()
                                name to if (encodeQueries) URLEncoder.encode(value, "UTF-8") else value
                            }
                    }
                    ?.toList()
            }
            fragment = uri.encodedFragment
            // Kept as the fallback text that toString returns when no scheme is set.
            url = uri.toString()
        }

        /**
         * Build HttpUrl instance
         *
         * @return HttpUrl instance
         */
        fun build() = HttpUrl(scheme, host, userInfo, authority, path, port, queryParams, fragment, toString())

        override fun toString(): String = buildString {
            scheme?.let {
                append(it)
                append("://")
            }
            userInfo?.let { info ->
                append(info)
                append('@')
            }
            host?.let(::append)
            // A port equal to the scheme's default is omitted. For example, "http" with port 8080
            // appends ":8080", while "https" with 443 or with null appends nothing.
            if (port == null || scheme != null) {
                val port = effectivePort()
                // With no scheme, the let yields null, and null != false is true, so the port is
                // appended.
                if (scheme?.let { port != defaultPort(it) } != false) {
                    append(':')
                    append(port)
                }
            }
            path?.let(::append)
            queryParams?.let {
                // Produces "?k=v&k2" style text, where a pair with an empty value contributes only
                // its key.
                append(it.joinToString("&", "?") { item ->
                    "${item.first}${item.second.takeIf(String::isNotEmpty)?.let { value -> "=$value" } ?: ""}"
                })
            }
            fragment?.let { fragment ->
                append("#")
                append(fragment)
            }
            // Without a scheme, or when nothing was appended, all assembled text is discarded and
            // the stored url is returned instead.
            if (isEmpty() || scheme == null) {
                clear()
                append(url)
            }
        }

    }

    companion object {
        /**
         * Returns null instead of throwing when parse rejects the Uri.
         */
        @JvmStatic
        fun newBuilder(uri: Uri, encodeQueries: Boolean = true): Builder? {
            return try {
                Builder().parse(uri, encodeQueries)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * All components are null and the text is empty, so it equals only instances whose url is
         * empty.
         */
        @JvmStatic
        val EMPTY = HttpUrl(null, null, null, null, null, null, null, null, "")
    }
}
