/*
 * Runs NidActivityManager's IdP-update-success finish on the host activity for any URL and always
 * returns true.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.login.NidActivityManager
import app.webview.UrlInterceptor

class IdpUpdateFinishHandler(
    private val host: WebViewBaseActivity,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        NidActivityManager.finishActivityIDPUpdateSuccess(host)
        return true
    }
}
