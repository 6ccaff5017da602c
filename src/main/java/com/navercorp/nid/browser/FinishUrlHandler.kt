/*
 * Interceptor that finishes the hosting activity without changing its result and consumes the URL.
 */
package com.navercorp.nid.browser

import app.webview.UrlInterceptor

class FinishUrlHandler(
        private val browser: WebViewBaseActivity,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        browser.finish()

        return true
    }
}
