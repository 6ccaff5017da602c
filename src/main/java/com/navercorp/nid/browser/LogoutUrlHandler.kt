/*
 * Decides by the bridge's URL type whether a login-related URL is consumed, with different rules
 * inside and outside a login flow.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import app.webview.UrlInterceptor

class LogoutUrlHandler(
    private val activity: NidWebBrowserActivity
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        val type: Int = activity.bridge.getLoginUrlType(url)

        if (activity.isForLogin) {
            // In a login flow only type 2 is consumed, after a toast.
            if (type == 2) {
                // OTN sign-in is not supported here
                NidAppContext.toast(R.string.nloginglobal_signin_not_support_otn)
                return true
            }
        } else {
            activity.isForLogin = type == 1
                || type == 2

            // Only type 3 gets the logout callback; processLoginUrl's result then decides
            // interception.
            val cb = if (type == 3)
                activity.logoutCallback
            else
                null

            if (activity.bridge.processLoginUrl(
                    activity.isForLogin,
                    url,
                    cb
                )
            ) {
                return true
            }
        }

        return false
    }
}
