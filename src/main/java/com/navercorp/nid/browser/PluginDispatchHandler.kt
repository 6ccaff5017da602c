/*
 * Filter that accepts a URL only when the login helper's isRegistrationViewUrl check returns true.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class PluginDispatchHandler(private val browser: WebViewBaseActivity) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return browser.loginPlugin.isRegistrationViewUrl(url)
    }
}
