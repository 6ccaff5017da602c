/*
 * Accepts exactly the URLs the activity's bridge reports as confirm URLs.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class UrlRuleCheckerI(
    private val activity: NidWebBrowserActivity
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return activity.bridge.isConfirmUrl(url)
    }
}
