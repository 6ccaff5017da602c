/*
 * Outside a login flow, sets the login flag from URL types 1 and 2 and lets the bridge's
 * processLoginUrl decide interception; inside one it never intercepts.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.login.callback.LogoutEventCallback
import app.webview.UrlInterceptor

class LogoutUrlHandlerB(
    private val activity: NidWebBrowserActivity
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        if (activity.isForLogin) {
            return false
        }

        val type: Int = activity.bridge.getLoginUrlType(url)

        activity.isForLogin = type == 1
            || type == 2

        // Only type 3 passes the logout callback.
        val cb: LogoutEventCallback? = if (type == 3) {
            activity.logoutCallback
        } else {
            null
        }

        if (activity.bridge.processLoginUrl(activity.isForLogin, url, cb)) {
            return true
        }

        return false
    }
}
