package com.navercorp.nid.login

import android.content.Context
import com.naver.login.core.cookie.NidCookieManager
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnActivityStarted
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnLoginSuccess

/**
 * The login SDK's process-wide state, set up by initSdk: the application context, the session
 * cookies of an earlier process, which are cleared once per process, and the host app's
 * handlers for a started login screen and a successful login.
 */
object NidLoginGlobalStatus {
    private var context: Context? = null
    private var sessionCookieCleared = false

    /** What the host app runs, while ready, when a login screen starts. */
    @JvmStatic
    var globalCallback: NLoginGlobalUIHandlerOnActivityStarted? = null

    /** What the host app runs on a successful login, while ready, instead of closing the screen. */
    @JvmStatic
    var networkListener: NLoginGlobalUIHandlerOnLoginSuccess? = null

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context
        if (!sessionCookieCleared) {
            NidCookieManager.getInstance().removeSessionCookie()
            sessionCookieCleared = true
        }
    }
}
