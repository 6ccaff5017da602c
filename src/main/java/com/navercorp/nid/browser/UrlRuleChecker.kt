/*
 * Accepts exactly the URLs the activity's bridge reports as sound captcha URLs.
 */
package com.navercorp.nid.browser

import app.webview.UrlFilter

class UrlRuleChecker(
    private val activity: NidWebBrowserActivity
) : UrlFilter {
    override fun accepts(url: String): Boolean {
        return activity.bridge.isSoundCaptchaUrl(url)
    }
}
