/*
 * Always consumes the URL, and finishes the activity only when it is in a login flow, which URL
 * types 1 and 2 switch on.
 */
package com.navercorp.nid.browser

import app.webview.UrlInterceptor

class CloseUrlHandler(
    private val activity: NidWebBrowserActivity
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        val type: Int = activity.bridge.getLoginUrlType(url)

        if (type == 1 || type == 2) {
            activity.isForLogin = true
        }

        if (activity.isForLogin) {
            activity.finish()
        }

        return true
    }
}
