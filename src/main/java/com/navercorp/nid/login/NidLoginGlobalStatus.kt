package com.navercorp.nid.login

import android.content.Context
import com.naver.login.core.cookie.NidCookieManager

/**
 * The login SDK's process-wide state, set up by initSdk: the application context, and the session
 * cookies of an earlier process, which are cleared once per process. The host app's handlers for a
 * started login screen and a successful login are the legacy `NLoginGlobalStatus`'s.
 */
object NidLoginGlobalStatus {
    private var context: Context? = null
    private var sessionCookieCleared = false

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context
        if (!sessionCookieCleared) {
            NidCookieManager.getInstance().removeSessionCookie()
            sessionCookieCleared = true
        }
    }
}
