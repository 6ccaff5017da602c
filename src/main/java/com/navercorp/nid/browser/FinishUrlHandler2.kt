/*
 * Finishes the browser activity for any URL and always reports it as intercepted.
 */
package com.navercorp.nid.browser

import app.webview.UrlInterceptor

class FinishUrlHandler2(
    private val activity: NidWebBrowserActivity
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        activity.finish()

        return true
    }
}
