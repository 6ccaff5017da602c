/*
 * Accepts exactly the URLs the activity's bridge reports as registration view URLs.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class UrlRuleCheckerD(
    private val activity: NidWebBrowserActivity
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return activity.bridge.isRegistrationViewUrl(url)
    }
}
