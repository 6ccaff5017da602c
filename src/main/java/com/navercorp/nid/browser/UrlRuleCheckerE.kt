/*
 * Accepts exactly the URLs the activity's bridge reports as login or OAuth URLs.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class UrlRuleCheckerE(
    private val activity: NidWebBrowserActivity,
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return activity.bridge.isLoginOrOAuthUrl(url)
    }
}
