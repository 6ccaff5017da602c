/*
 * Accepts a URL only when the host's login plugin reports it as a user update success URL.
 */
package com.navercorp.nid.browser

import login.url.LoginUrlHelper
import app.webview.UrlFilter

class LoginPluginMatcherM(
    private val host: WebViewBaseActivity,
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        val loginPlugin: LoginUrlHelper = host.loginPlugin
        return loginPlugin.isUserUpdateSuccessUrl(url)
    }
}
