package com.navercorp.nid.login

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.api.LoginType

/**
 * Opens the login SDK's screens (the in-app browser, the id/password screen, the one-time number
 * screen) and moves the soft keyboard for them.
 */
object NLoginGlobalUIManager {
    private const val WEB_BROWSER_ACTIVITY = "com.navercorp.nid.browser.NidWebBrowserActivity"
    private const val LOGIN_ACTIVITY = "com.navercorp.nid.login.normal.NidLoginActivity"
    private const val OTN_ACTIVITY = "com.navercorp.nid.login.otn.ui.NidOneTimeNumberActivity"
    private const val FINISH_URL = "http%3A%2F%2Fauth.example%2Flogin%2Finweb%2Ffinish"

    @JvmStatic
    fun hideKeyboard(context: Context, target: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(target.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(context: Context, target: View) {
        target.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Opens [linkUrl] in the in-app browser; with [defaultParams] the login page parameters
     * (ckey, the finish url, locale) are added where the url has none. The result comes back with
     * request code 2.
     */
    @JvmStatic
    @JvmOverloads
    fun startWebviewActivity(
        context: Context,
        linkUrl: String,
        defaultParams: Boolean,
        isForLogin: Boolean = false,
        loginId: String? = null,
        loginType: LoginType? = null,
        userAgent: String? = null,
    ) {
        var url = linkUrl
        if (defaultParams) {
            val buf = StringBuilder(url)
            var sep = if (!buf.contains("?")) "?" else "&"
            if (!buf.contains("&ckey=") && !buf.contains("?ckey=")) {
                buf.append(sep).append("ckey=").append(LoginDefine.LINK_URL_CKEY)
                sep = "&"
            }
            if (!buf.contains("&rurl=") && !buf.contains("?rurl=")) {
                buf.append(sep).append("rurl=").append(FINISH_URL)
                sep = "&"
            }
            if (!buf.contains("&url=") && !buf.contains("?url=")) {
                buf.append(sep).append("url=").append(FINISH_URL)
            }
            if (!buf.contains("&locale=") && !buf.contains("?locale=")) {
                buf.append("&locale=").append(DeviceUtil.getLocale(context))
            }
            url = buf.toString()
        }
        val intent = Intent().setComponent(ComponentName(context, WEB_BROWSER_ACTIVITY))
            .putExtra("LINK_URL_STRING", url)
        if (!userAgent.isNullOrEmpty()) {
            intent.putExtra("USER_AGENT", userAgent)
        }
        if (isForLogin) {
            intent.putExtra("IS_FOR_LOGIN", true)
            intent.putExtra("LOGIN_ID", loginId)
            intent.putExtra("LOGIN_TYPE", loginType?.value)
        }
        (context as Activity).startActivityForResult(intent, 2)
    }

    /**
     * Opens the id/password screen (with [referrer], the entry point it reports); the result comes
     * back with request code 400.
     */
    @JvmStatic
    @JvmOverloads
    fun startNormalSignInActivity(
        context: Context,
        idFieldEnable: Boolean,
        id: String?,
        errorMsgTitle: String?,
        errorMsgText: String?,
        isTokenUpdate: Boolean,
        isAuthOnly: Boolean,
        referrer: String? = null,
    ) {
        val intent = Intent().setComponent(ComponentName(context, LOGIN_ACTIVITY))
            .putExtra("is_id_field_enable", idFieldEnable)
            .putExtra("id", id)
            .putExtra("error_msg_title", errorMsgTitle)
            .putExtra("error_msg_text", errorMsgText)
            .putExtra("is_token_update", isTokenUpdate)
            .putExtra("is_auth_only", isAuthOnly)
        if (referrer != null) {
            intent.putExtra("login_referrer", referrer)
        }
        (context as Activity).startActivityForResult(intent, 400)
    }

    /** Opens the one-time login number screen (which asks for a login when there is none). */
    @JvmStatic
    fun startOtnViewActivity(context: Context) {
        context.startActivity(Intent().setComponent(ComponentName(context, OTN_ACTIVITY)))
    }

    /**
     * Whether [activity] was started for a result by one of the id-choosing screens (matched by
     * simple class name). Throws where nothing started it for a result.
     */
    @JvmStatic
    fun isCalledFromSelectingIdActivities(activity: Context): Boolean {
        val caller = (activity as Activity).callingActivity!!.className
        return SELECTING_ID_ACTIVITIES.any { caller.endsWith(".$it") }
    }

    private val SELECTING_ID_ACTIVITIES = listOf(
        "OAuthLoginAddSimpleIdActivity",
        "OAuthLoginSelectSimpleIdActivity",
        "RegisterOTPAddSimpleIdActivity",
        "RegisterOTPSelectSimpleIdActivity",
        "NLoginGlobalDefaultSelectSimpleIdActivity",
        "NLoginGlobalDefaultAddIdActivity",
        "NLoginGlobalNormalSignInActivity",
    )
}
