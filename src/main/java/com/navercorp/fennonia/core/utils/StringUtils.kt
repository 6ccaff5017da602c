package com.navercorp.fennonia.core.utils

import java.net.URLDecoder
import java.net.URLEncoder

// Only <, " and > characters are treated as possible target url string
private val minimalDecodeTarget by lazy { "(%3C)|(%3E)|(%22)".toRegex() }
/**
 * Inverse of the decode pattern: only <, > and the double quote get percent-encoded.
 */
private val minimalEncodeTarget by lazy { "[<>\"]".toRegex() }

// Null or blank input is returned unchanged
private fun String?.urlDecodeMinimalInternal() =
    if (this.isNullOrBlank()) this
    else this.replace(minimalDecodeTarget) {
            // Each match is one escaped character, so %3C decodes to <. The pattern is
            // case-sensitive, so %3c stays as is.
            URLDecoder.decode(it.value, "UTF-8")
        }

private fun String?.urlEncodeMinimalInternal() =
    if (this.isNullOrBlank()) this
    else this.replace(minimalEncodeTarget) {
            URLEncoder.encode(it.value, "UTF-8")
        }

/**
 * &amp; is replaced after &lt; and &gt;, so &amp;lt; unescapes once to &lt;, not to <.
 */
fun String?.unescapeHtmlStringMinimal() =
    this
        ?.replace("&lt;".toRegex(), "<")
        ?.replace("&gt;".toRegex(), ">")
        ?.replace("&amp;".toRegex(), "&")
        ?.replace("&#39;".toRegex(), "'")
        ?.replace("&#34;".toRegex(), "\"")

fun String?.urlDecodeMinimal() = this.urlDecodeMinimalInternal()
/**
 * JvmName keeps this overload's JVM signature distinct from the nullable one.
 */
@JvmName("urlDecodeMinimalNonNull")
fun String.urlDecodeMinimal() = this.urlDecodeMinimalInternal() ?: ""

fun String?.urlEncodeMinimal() = this.urlEncodeMinimalInternal()
@JvmName("urlEncodeMinimalNonNull")
fun String.urlEncodeMinimal() = this.urlEncodeMinimalInternal() ?: ""
