/*
 * Interceptor that clears the web view's back history and always consumes the URL it is given.
 */
package com.navercorp.nid.browser

import app.webview.UrlInterceptor

class ClearHistoryUrlHandler(private val browser: WebViewBaseActivity) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        browser.webView.clearHistory()

        return true
    }
}
