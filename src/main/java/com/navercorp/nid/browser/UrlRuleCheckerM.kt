/*
 * Accepts exactly the URLs the activity's bridge reports as user update success URLs.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class UrlRuleCheckerM(
    private val activity: NidWebBrowserActivity
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return activity.bridge.isUserUpdateSuccessUrl(url)
    }
}
