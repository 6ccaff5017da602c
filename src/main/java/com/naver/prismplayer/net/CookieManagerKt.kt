/*
 * Provides top-level cookie helpers. The getCookie overloads convert an Uri or String to a URI and
 * delegate to CookieManager. httpCookiesOf parses one cookie header string into HttpCookie objects
 * bound to a single domain, and toCookies applies it to each domain entry of a map.
 */
@file:JvmName("CookieManagerKt")

package com.naver.prismplayer.net

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import java.net.HttpCookie
import java.net.URI

fun getCookie(uri: Uri): String? = getCookie(uri.toString())

fun getCookie(uri: String): String? = getCookie(URI(uri))

fun getCookie(uri: URI): String? = CookieManager.getCookie(uri)

/**
 * For domain d, "a=1; b; c=\"x=y\"" yields a=1, b with an empty value and c=x=y, each with path /
 * and version 1; pieces whose name is blank are dropped.
 */
fun httpCookiesOf(
    domain: String,
    cookie: String
): List<HttpCookie> = cookie.split(delimiters = ";".toCharArray())
    .asSequence()
    .map { it.trim() }
    .map { it.split(delimiters = "=".toCharArray(), limit = 2) }
    .mapNotNull {
        when (it.size) {
            1 -> {
                it[0].trim()
                    .takeIf { it.isNotEmpty() }
                    ?.let { name -> name to "" }
            }
            2 -> {
                it[0].trim()
                    .takeIf { it.isNotEmpty() }
                    ?.let { name -> name to it[1].trim().unquote() }
            }
            else -> null
        }
    }
    .mapNotNull { (name, value) ->
        try {
            // The HttpCookie constructor throws on an illegal name; such an entry is logged and
            // skipped instead of failing the whole list.
            HttpCookie(name, value).apply {
                this.domain = domain
                path = "/"
                version = 1
            }
        } catch (throwable: Throwable) {
            // 반드시 Throwable 로 try catch
            Logger.warn(TAG, "Failed to parse cookie. name: '$name', value: '$value', message: '${throwable.message}'")
            null
        }
    }
    .toList()

internal const val TAG = "CookieManager"

private fun String.unquote(): String {
    // Strings of length 2 or less are returned unchanged, so two bare quote characters stay as
    // they are.
    if (length <= 2) {
        return this
    }
    return if (first() == '"' && last() == '"') {
        substring(1, length - 1)
    } else if (first() == '\'' && last() == '\'') {
        substring(1, length - 1)
    } else {
        this
    }
}

/**
 * Keys are domains and values are cookie strings; results from all entries are concatenated in map
 * iteration order.
 */
internal fun Map<String, String>.toCookies(): List<HttpCookie> {
    return ArrayList<HttpCookie>().apply {
        for ((domain, cookie) in this@toCookies) {
            this.addAll(httpCookiesOf(domain, cookie))
        }
    }
}
