/*
 * Lets a UrlHandler decide whether a WebView navigation goes ahead, after DefaultWebViewClient has
 * had its turn.
 */
package com.nhn.android.kin.question.end

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.nhn.android.kin.navigation.DefaultWebViewClient

open class QuestionEndWebViewClient(activity: Activity, private val urlHandler: UrlHandler) : DefaultWebViewClient(activity) {
    /**
     * Turns the handler's policy into the shouldOverrideUrlLoading return value. Only PREVENT
     * returns true and blocks the load; NAVIGATE and UNHANDLED let the WebView load the URL.
     */
    private fun handleUrl(webView: WebView, url: String): Boolean {
        return when (urlHandler.handleUrl(url)) {
            UrlPolicy.NAVIGATE -> {
                false
            }
            UrlPolicy.PREVENT -> {
                true
            }
            UrlPolicy.UNHANDLED -> {
                false
            }
        }
    }

    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // When the base client already consumed the URL, the handler is never consulted for it.
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true
        }

        return handleUrl(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (super.shouldOverrideUrlLoading(view, request)) {
            return true
        }

        return handleUrl(view, request.url.toString())
    }
}
