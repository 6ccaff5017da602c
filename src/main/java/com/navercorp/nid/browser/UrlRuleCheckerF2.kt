/*
 * Accepts only the URLs that the activity's bridge reports as Naver web URLs.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class UrlRuleCheckerF2(
    private val activity: NidWebBrowserActivity
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return activity.bridge.isNaverWebUrl(url)
    }
}
