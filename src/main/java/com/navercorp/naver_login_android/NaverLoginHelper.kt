/*
 * Wraps the login SDK's static managers in one object, so callers can read login state and start
 * login, logout and SSO flows through a single entry point. initSdk runs first: it initialises the
 * SDK and registers a state callback whose handlers are all empty. Several accessors check
 * isLoggedIn before they call the SDK and return "" when logged out. Two of them also catch SDK
 * exceptions with runCatching, so callers get "" instead of an exception. Logout and SSO login do
 * not block, and they report completion only through an optional no-argument callback.
 */
package com.navercorp.naver_login_android

import android.app.Activity
import android.content.Context
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.broadcast.NidStateCallback
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.callback.SSOLoginCallback
import com.naver.login.core.cookie.NidCookieManager
import app.nid.login.initSdk
import app.nid.login.registerStateCallback

object NaverLoginHelper {

    /**
     * A stored callback exposed through the accessor pair below. It is separate from the callback
     * parameters of logout and ssoLogin, which shadow its name inside those methods.
     */
    private var callback: (() -> Unit)? = null
    fun getCallback(): (() -> Unit)? = callback
    fun setCallback(value: (() -> Unit)?) {
        callback = value
    }

    fun startLoginActivity(context: Context, url: String?) {
        NidLoginManager.startLoginActivity(context, url)
    }

    fun startLoginActivityForResult(activity: Activity, loginFlag: Boolean, requestCode: Int, url: String?) {
        NidLoginManager.startLoginActivityForResult(activity, loginFlag, requestCode, url)
    }

    fun startLoginInfoActivityForResult(activity: Activity, requestCode: Int) {
        NidLoginManager.startLoginInfoActivityForResult(activity, requestCode)
    }

    fun setDarkMode(isDarkMode: Boolean) {
        if (isDarkMode) {
            NaverLoginSdk.enableDarkMode()
        } else {
            NaverLoginSdk.enableLightMode()
        }
    }

    /**
     * A null from the SDK also becomes "", so callers cannot tell a logged-out state from a
     * missing id number.
     */
    val idNo: String
        get() = if (isLoggedIn)
            NidLoginManager.getIdNo() ?: ""
        else ""

    /**
     * Reads the cookie only when logged in. An exception from the cookie manager or a null result
     * both yield "". isPersistence passes straight through and defaults to false, which is the
     * value getCookie uses.
     */
    fun getNidCookie2(isPersistence: Boolean = false): String {
        if (!isLoggedIn) return ""
        return runCatching {
            NidCookieManager.getInstance().getNidCookie(isPersistence)
        }.getOrNull() ?: ""
    }

    /**
     * The NID cookies that the app's own requests send; empty when logged out.
     */
    fun getCookie(): String = getNidCookie2()

    /**
     * The login token that the signed-in id's shared account holds; empty when logged out or when
     * the id has no shared account.
     */
    fun getAccessToken(): String =
        if (isLoggedIn) NidAccountManager.getToken(effectiveId) ?: "" else ""

    val loginAccountInfo: LoginResult.AccountInfo?
        get() = NidLoginManager.getLoginAccountInfo()

    /**
     * Guarded twice: when logged out it returns "" without calling the SDK, and when logged in a
     * throw or null from getEffectiveId also gives "". getAccessToken therefore always passes a
     * non-null id to the token lookup.
     */
    val effectiveId: String
        get() = if (isLoggedIn) {
            runCatching {
                NidLoginManager.getEffectiveId()
            }.getOrNull() ?: ""
        } else ""

    /**
     * Unlike idNo and effectiveId, this does not check isLoggedIn. It returns whatever the SDK
     * reports, or "" for null.
     */
    val naverFullId: String
        get() = NidLoginManager.getNaverFullId() ?: ""

    /**
     * Reads the account info again on each access, and missing account info gives false.
     */
    val isAdult: Boolean
        get() {
            val info = NidLoginManager.getLoginAccountInfo()
            return info?.mIsAdult ?: false
        }

    /**
     * Returns true as soon as the account's private sign contains any one of the listed fragments
     * as a substring. No account info or a null private sign gives false. Account info is fetched
     * again for each fragment, so six SDK calls happen when nothing matches.
     */
    fun hasRestrictedSign(): Boolean {
        val signArray = arrayOf("2fV8", "34co", "K8I8", "GJ+N", "eZ9S", "bD5k")
        signArray.forEach { sign ->
            NidLoginManager.getLoginAccountInfo()?.let { info ->
                if (info.mPrivateSign?.contains(sign) == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Initialises the SDK with svc, ckey and the debug flag, then registers a state callback.
     * Every handler is empty, so login and logout events trigger no action here.
     */
    fun initSdk(context: Context, svc: String, ckey: String, isDebug: Boolean) {
        NaverLoginSdk.initSdk(context, svc, ckey, isDebug)
        NaverLoginSdk.registerStateCallback(context, object : NidStateCallback {
            override fun onLoginStart(lastId: String?, lastCookie: String?) { }
            override fun onLoginFinish(newId: String?) { }
            override fun onLoginFinish(isChanged: Boolean, beforeId: String?, afterId: String?) { }
            override fun onLogoutStart(id: String?, cookie: String?) { }
            override fun onLogoutFinish() { }
        })
    }

    val isLoggedIn: Boolean
        get() = NidLoginManager.isLoggedIn()

    val isBusy: Boolean
        get() = NidLoginManager.isBusy()

    /**
     * withLocalClear passes through unchanged. The callback runs once the SDK reports a result,
     * whether or not the logout succeeded, and nothing runs at logout start.
     */
    fun logout(context: Context, withLocalClear: Boolean, callback: (() -> Unit)? = null) {
        NidLoginManager.nonBlockingLogout(context, withLocalClear, object : LogoutEventCallback {
            override fun onLogoutStart() { }
            override fun onLogoutResult(success: Boolean) { callback?.invoke() }
        })
    }

    /**
     * The callback fires on finish whatever the outcome, and the success flag and LoginResult are
     * discarded. Callers can read isLoggedIn or loginAccountInfo afterwards to learn the outcome.
     */
    fun ssoLogin(context: Context, callback: (() -> Unit)? = null) {
        NidLoginManager.nonBlockingSsoLogin(context, object : SSOLoginCallback {
            override fun onSSOLoginStarted() { }
            override fun onSSOLoginFinished(success: Boolean, result: LoginResult?) { callback?.invoke() }
        })
    }
}
