/*
 * Lets the login helper consume navigations, based on the URL type from getLoginUrlType and the
 * activity's shared loginRequired flag. When login is already required, only type 2 is consumed,
 * with a toast. Otherwise the flag is set for types 1 and 2, and processLoginUrl decides; it gets
 * the logout callback only for type 3.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import app.webview.UrlInterceptor

class LoginNavigationHandler(private val browser: WebViewBaseActivity) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        browser.loginPlugin.getLoginUrlType(url).also {
            if (browser.loginRequired) {
                if (it == 2) {
                    NidAppContext.toast(R.string.nloginglobal_signin_not_support_otn)
                    return true
                }
            } else {
                browser.loginRequired = it == 1 || it == 2

                if (browser.loginPlugin.processLoginUrl(
                        browser.loginRequired,
                        url,
                        if (it == 3) browser.logoutCallback else null
                    )
                ) {
                    return true
                }
            }
        }

        return false
    }
}
