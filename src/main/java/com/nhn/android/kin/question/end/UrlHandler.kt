/*
 * Contract through which a WebViewClient asks for a URL's UrlPolicy.
 */
package com.nhn.android.kin.question.end

interface UrlHandler {
    fun handleUrl(url: String): UrlPolicy
}
