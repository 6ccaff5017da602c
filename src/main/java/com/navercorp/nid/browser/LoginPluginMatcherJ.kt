/*
 * Accepts a URL only when the host's login plugin says it is a join request update URL.
 */
package com.navercorp.nid.browser

import login.url.LoginUrlHelper
import app.webview.UrlFilter

class LoginPluginMatcherJ(
    private val host: WebViewBaseActivity,
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        val loginPlugin: LoginUrlHelper = host.loginPlugin
        return loginPlugin.isJoinRequestUpdateUrl(url)
    }
}
