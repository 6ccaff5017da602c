package com.navercorp.nid.browser

import com.navercorp.nid.login.NidActivityManager
import app.webview.UrlInterceptor

class IdpJoinFinishHandlerB(
    private val host: WebViewBaseActivity,
) : UrlInterceptor {
    /**
     * Finishes the IDP join-success flow and always consumes the URL.
     */
    override fun shouldIntercept(url: String): Boolean {
        NidActivityManager.finishActivityIDPJoinSuccess(host)
        return true
    }
}
