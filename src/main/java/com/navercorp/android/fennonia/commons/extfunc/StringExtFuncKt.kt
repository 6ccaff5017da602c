/*
 * Provides HTML entity unescaping and percent-encoding limited to <, > and ".
 */
package com.navercorp.android.fennonia.commons.extfunc

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Compiled once, on first use.
 */
val minimalEncodeTarget by lazy {
    "[<>\"]".toRegex()
}

val minimalDecodeTarget by lazy {
    "(%3C)|(%3E)|(%22)".toRegex()
}

/**
 * Entities are replaced in order, so "&amp;lt;" becomes "&lt;", not "<".
 */
fun String?.unescapeHtml(): String? {
    // Only &#34; is handled for the double quote; unescapeHtmlBasic handles &quot; instead.
    return this?.replace("&lt;".toRegex(), "<")
        ?.replace("&gt;".toRegex(), ">")
        ?.replace("&amp;".toRegex(), "&")
        ?.replace("&#39;".toRegex(), "'")
        ?.replace("&#34;".toRegex(), "\"")
}

fun String.urlDecodeMinimal() =
    if (isNotBlank()) {
        // Only uppercase escapes match, so "%3c" stays as it is.
        minimalDecodeTarget.replace(this) { match -> URLDecoder.decode(match.value, "UTF-8") }
    } else {
        this
    }

/**
 * Only these three characters change, for example a<b becomes a%3Cb, and every other character
 * stays literal.
 */
fun String.urlEncodeMinimal() =
    if (isNotBlank()) {
        minimalEncodeTarget.replace(this) { match -> URLEncoder.encode(match.value, "UTF-8") }
    } else {
        this
    }

/**
 * Replaces plain substrings without regex, in the same order as unescapeHtml.
 */
fun String.unescapeHtmlBasic(): String = replace("&lt;", "<")
    .replace("&gt;", ">")
    .replace("&amp;", "&")
    .replace("&#39;", "'")
    .replace("&quot;", "\"")
