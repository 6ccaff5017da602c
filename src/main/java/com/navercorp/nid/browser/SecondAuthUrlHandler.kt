/*
 * Calls request2ndAuth for the URL when the activity is in a login flow, and otherwise leaves the
 * URL alone by returning false.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import app.webview.UrlInterceptor

class SecondAuthUrlHandler(
    private val activity: NidWebBrowserActivity,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        if (activity.isForLogin) {
            NidLog.d("NidWebBrowserActivity", "id : " + activity.loginId)
            NidLog.d("NidWebBrowserActivity", "loginType : " + activity.loginType)

            // The activity's login id, type and callback are forwarded along with a BROWSER entry
            // point carrying the same URL.
            NaverLoginConnection.request2ndAuth(
                activity,
                url,
                activity.loginId,
                activity.loginType,
                false,
                NidLoginEntryPoint(NidLoginEntryPoint.Type.BROWSER, url),
                activity.loginCallback
            )
            return true
        }

        return false
    }
}
