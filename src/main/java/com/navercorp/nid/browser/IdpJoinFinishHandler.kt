/*
 * Passes any URL on to NidActivityManager's IdP-join-success finish for the host activity, and
 * always reports it as intercepted.
 */
package com.navercorp.nid.browser

import android.app.Activity
import com.navercorp.nid.login.NidActivityManager
import app.webview.UrlInterceptor

class IdpJoinFinishHandler(
    private val host: Activity,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        NidActivityManager.finishActivityIDPJoinSuccess(host)
        return true
    }
}
