package com.navercorp.nid.browser

import plugin.ILoginPlugin
import app.webview.UrlFilter

/**
 * Matches URLs the login plugin reports as join-request-update pages.
 */
class LoginPluginMatcherJ(
    private val host: WebViewBaseActivity,
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        val loginPlugin: ILoginPlugin = host.loginPlugin
        return loginPlugin.isJoinRequestUpdateUrl(url)
    }
}
