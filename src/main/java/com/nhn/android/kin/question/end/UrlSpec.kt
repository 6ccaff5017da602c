/*
 * Decides whether a URL falls under this spec's policy, either by matching the joined scheme,
 * host, path and query against the whole URL string or by matching each part against the matching
 * parsed URI component, as a regex or as a substring depending on type.
 */
package com.nhn.android.kin.question.end

import android.net.Uri

data class UrlSpec(
    val type: UrlSpecType,
    val scheme: String,
    val host: String,
    val path: String,
    val query: String,
    val ignoreSyntax: Boolean,
    val policy: UrlPolicy
) {
    /**
     * For PATTERN the item is the regex searched in other and ignoreCase has no effect; for
     * PLAIN_TEXT item is a substring of other.
     */
    private fun containsItem(item: String, other: String, ignoreCase: Boolean = false): Boolean {
        return when (type) {
            UrlSpecType.PATTERN -> item.toRegex().containsMatchIn(other)
            UrlSpecType.PLAIN_TEXT -> other.contains(item, ignoreCase)
        }
    }

    fun hasPolicy(url: String): Boolean {
        val uri = Uri.parse(url)
        return hasPolicy(uri)
    }

    fun hasPolicy(uri: Uri): Boolean {

        // The four parts are concatenated with nothing between them, so any separators must
        // already be inside the stored parts.
        return if (ignoreSyntax) {
            when (type) {
                UrlSpecType.PATTERN -> {
                    "$scheme$host$path$query".toRegex().containsMatchIn(uri.toString())
                }
                UrlSpecType.PLAIN_TEXT -> {
                    uri.toString().contains("$scheme$host$path$query")
                }
            }
        } else {
            // Every component must match, and a missing one becomes "". An empty spec part matches
            // any value, because "" is a substring of, and as a regex matches, every string. Only
            // the query is compared case-sensitively.
            containsItem(scheme, uri.scheme ?: "", ignoreCase = true) &&
                containsItem(host, uri.host ?: "", ignoreCase = true) &&
                containsItem(path, uri.path ?: "", ignoreCase = true) &&
                containsItem(query, uri.query ?: "")
        }
    }
}
