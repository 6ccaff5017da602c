/*
 * Filter that accepts any URL whose login URL type from the helper is above zero.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class ExternalPluginStateHandler(private val browser: WebViewBaseActivity) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return browser.loginPlugin.getLoginUrlType(url) > 0
    }
}
