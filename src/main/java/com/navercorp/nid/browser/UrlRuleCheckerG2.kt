/*
 * Accepts a URL only when the bridge's login URL type for it exceeds zero.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class UrlRuleCheckerG2(
    private val activity: NidWebBrowserActivity
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return activity.bridge.getLoginUrlType(url) > 0
    }
}
