/*
 * Accepts any URL whose bridge login URL type is positive; zero or negative types are rejected.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class UrlRuleCheckerG(
    private val activity: NidWebBrowserActivity,
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        val type = activity.bridge.getLoginUrlType(url)
        return type > 0
    }
}
