/*
 * Accepts exactly the URLs the activity's bridge reports as ID join complete URLs.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class UrlRuleCheckerH(
    private val activity: NidWebBrowserActivity
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return activity.bridge.isIdJoinCompleteUrl(url)
    }
}
