package com.navercorp.fennonia.core.utils

import android.net.Uri
import android.util.Patterns

/**
 * The editor's text patterns: web addresses (Android's [Patterns.WEB_URL]), phone numbers and file
 * names, used to link typed or pasted text and to check link inputs.
 */
object RegexUtils {
    private val webUrl: Regex = Patterns.WEB_URL.toRegex()
    private val phone: Regex = Patterns.PHONE.toRegex()
    private val scheme = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://")
    private val prefixedUrl = Regex("^(https?://|www\\.)\\S+$", RegexOption.IGNORE_CASE)
    private val invalidFileNameChars = Regex("[\\\\/:*?\"<>|\\u0000-\\u001F]")
    private val blanks = Regex("[\\r\\n\\t]")
    private val regexMeta = Regex("[\\\\^$.|?*+()\\[\\]{}]")

    /** The text holds a web address somewhere. */
    fun containsMatch(text: CharSequence): Boolean = webUrl.containsMatchIn(text)

    /** The whole text, without its surrounding blanks, is one web address. */
    fun isSingleUrl(text: CharSequence): Boolean = webUrl.matches(text.trim())

    /** The whole text is a web address. */
    fun isValidUrl(text: CharSequence): Boolean = webUrl.matches(text)

    /** A web address written with its scheme or "www." in front. */
    fun isPrefixedUrl(text: CharSequence): Boolean = prefixedUrl.matches(text) && webUrl.matches(text)

    /** A web address the user typed as one: with a scheme or "www." in front. */
    fun isWebLink(text: String): Boolean = isPrefixedUrl(text.trim())

    fun isPhoneNumber(text: CharSequence): Boolean = phone.matches(text)

    /** The web addresses in the text, in order. */
    fun findUrls(text: CharSequence): Sequence<MatchResult> = webUrl.findAll(text)

    /** Where the web addresses stand in the text (inclusive ranges). */
    fun findUrlRanges(text: CharSequence): List<IntRange> = findUrls(text).map { it.range }.toList()

    /** Where the addresses written with a scheme or "www." stand in the text (inclusive ranges). */
    fun findLinkRanges(text: CharSequence): List<IntRange> =
        findUrls(text).filter { prefixedUrl.matches(it.value) }.map { it.range }.toList()

    /** The address with "http://" in front when it names no scheme; surrounding blanks dropped. */
    fun normalizeUrl(url: String): String {
        val trimmed = url.trim()
        return if (trimmed.isEmpty() || scheme.containsMatchIn(trimmed)) trimmed else "http://$trimmed"
    }

    /** The scheme and host of the address ("https://host"), or null when it names no host. */
    fun extractBaseUrl(url: String): String? {
        val uri = Uri.parse(normalizeUrl(url))
        val host = uri.host ?: return null
        return "${uri.scheme}://$host"
    }

    /**
     * The text with its blanks dropped: line breaks and tabs always, and when [trim] is set the
     * blanks around it too.
     */
    fun sanitizeText(text: String, trim: Boolean): String {
        val cleaned = text.replace(blanks, "")
        return if (trim) cleaned.trim() else cleaned
    }

    /** The text with the characters that have a meaning in a pattern escaped by a backslash. */
    fun escapeRegex(text: String): String = text.replace(regexMeta, "\\\\$0")

    /** Not blank, no path separators, reserved or control characters, and not "." or "..". */
    fun isValidFileName(name: String): Boolean =
        name.isNotBlank() && name != "." && name != ".." && !invalidFileNameChars.containsMatchIn(name)
}
