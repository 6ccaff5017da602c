/*
 * Interceptor that finishes the hosting activity without setting a result, then consumes the URL.
 */
package com.navercorp.nid.browser

import app.webview.UrlInterceptor

class FinishAltUrlHandler(
        private val browser: WebViewBaseActivity,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        browser.finish()

        return true
    }
}
