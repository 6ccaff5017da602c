/*
 * Filter that accepts a URL when the login helper's isNaverWebUrl check returns true, the same
 * test as NaverWebAltUrlHandler.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class NaverWebUrlHandler(private val browser: WebViewBaseActivity) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return browser.loginPlugin.isNaverWebUrl(url)
    }
}
