/*
 * Calls clearHistory on the wrapped NidWebView for any URL and always returns true, so every URL
 * counts as intercepted.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.NidWebView
import app.webview.UrlInterceptor

class ClearHistoryHandler(
    private val view: NidWebView,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        view.clearHistory()
        return true
    }
}
