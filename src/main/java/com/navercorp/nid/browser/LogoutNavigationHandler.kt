/*
 * Runs the same login-helper dispatch as the non-required branch of LoginNavigationHandler, but
 * only while loginRequired is false. The flag becomes true for types 1 and 2, and the URL is
 * consumed when processLoginUrl returns true.
 */
package com.navercorp.nid.browser

import app.webview.UrlInterceptor

class LogoutNavigationHandler(
    private val browser: WebViewBaseActivity,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        if (!browser.loginRequired) {
            browser.loginPlugin.getLoginUrlType(url).also {
                browser.loginRequired = it == 1 || it == 2

                if (browser.loginPlugin.processLoginUrl(
                        browser.loginRequired, url,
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
