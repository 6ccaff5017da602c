/*
 * Filter that accepts a URL only when the login helper's isIdJoinCompleteUrl check returns true.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class PluginHandleUrlHandler(private val browser: WebViewBaseActivity) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return browser.loginPlugin.isIdJoinCompleteUrl(url)
    }
}
