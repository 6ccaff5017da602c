package com.navercorp.nid.browser

import android.app.Activity
import com.navercorp.nid.login.NidActivityManager
import app.webview.UrlInterceptor

class IdpJoinFinishHandlerB(
    private val host: Activity,
) : UrlInterceptor {
    /**
     * Finishes on a joined IdP account that still needs updating, and always consumes the URL.
     */
    override fun shouldIntercept(url: String): Boolean {
        NidActivityManager.finishActivityIDPJoinAndNeedUpdate(host)
        return true
    }
}
