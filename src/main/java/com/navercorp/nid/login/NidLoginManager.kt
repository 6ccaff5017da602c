package com.navercorp.nid.login

import android.accounts.AccountManager
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.nid.login.sendLoginFinished
import app.nid.login.sendLoginStarted
import app.nid.login.sendLogoutFinished
import app.nid.login.sendLogoutStarted
import com.naver.login.core.account.NidAccountManager
import com.naver.login.core.cookie.NidCookieManager
import com.naver.login.core.util.AppUtils
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.callback.SSOLoginCallback
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.nhn.android.login.connection.CommonConnection
import com.nhn.android.login.data.ResponseData
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicInteger

/**
 * The login SDK's entry point. Signed in means: the cookie store holds the NID session cookies
 * (NID_AUT and NID_SES) and a login result named the account, which is kept in the SDK's
 * preference store (NidLoginPreferenceManager). Login and logout requests go to the server of the setting kin.login.server; each
 * sends the login-state broadcasts (app.nid.login.NidLoginBroadcasts) around it.
 */
object NidLoginManager {
    private const val TAG = "NidLoginManager"
    private const val LOGIN_ACTIVITY = "com.navercorp.nid.login.normal.NidLoginActivity"
    private const val LOGIN_INFO_ACTIVITY = "com.navercorp.nid.login.info.NidLoginInfoActivity"
    private const val SIMPLE_LOGIN_ACTIVITY = "com.navercorp.nid.login.simple.NidSimpleLoginActivity"

    /** Requests under way; busy while any runs. */
    private val running = AtomicInteger(0)
    private var appContext: Context? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun cookies(): NidCookieManager = NidCookieManager.getInstance().apply { init() }

    @JvmStatic
    fun isLoggedIn(): Boolean = cookies().isExistNidCookie() && !getLoginAccountInfo()?.mEffectiveId.isNullOrEmpty()

    @JvmStatic
    fun isBusy(): Boolean = running.get() > 0

    @JvmStatic
    fun getLoginAccountInfo(): LoginResult.AccountInfo? =
        NidLoginPreferenceManager.accountInfo.takeUnless { it.mEffectiveId.isNullOrEmpty() }

    @JvmStatic
    fun getEffectiveId(): String? = getLoginAccountInfo()?.mEffectiveId

    @JvmStatic
    fun getNaverFullId(): String? = getLoginAccountInfo()?.mNaverFullId

    @JvmStatic
    fun getIdNo(): String? = getLoginAccountInfo()?.mIdNo

    @JvmStatic
    fun getIdType(): String? = getLoginAccountInfo()?.mIdType

    /** The NID session cookies as a Cookie header value (with NNB where the SDK manages it). */
    @JvmStatic
    fun getCookie(): String? = cookies().getNidCookie(LoginDefine.MANAGING_NNB)

    /** A group account's id type is "G" or starts with it ("OG" is a one-person account). */
    @JvmStatic
    fun isGroupId(): Boolean = getIdType()?.startsWith("G") == true

    /**
     * Copies the signed-in account's session into the shared account, so that the other apps of
     * the same sign-in find it. Without a signed-in account there is nothing to copy.
     */
    @JvmStatic
    fun backup() {
        val context = appContext ?: return
        val id = getEffectiveId() ?: return
        val manager = AccountManager.get(context)
        val account = manager.getAccountsByType(LoginDefine.ACCOUNT_TYPE).firstOrNull { it.name == id } ?: return
        manager.setUserData(account, "key_cookie", cookies().getNidCookie(false))
    }

    @JvmStatic
    fun startLoginActivity(context: Context, url: String?) {
        context.startActivity(loginIntent(context, true, url, true).addFlags(if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun startLoginActivityForResult(activity: Activity, showBackButton: Boolean, requestCode: Int, referrer: String?) {
        activity.startActivityForResult(loginIntent(activity, showBackButton, null, true).putExtra("login_referrer", referrer), requestCode)
    }

    @JvmStatic
    fun startLoginInfoActivityForResult(activity: Activity, requestCode: Int) {
        remember(activity)
        activity.startActivityForResult(Intent().setComponent(ComponentName(activity, LOGIN_INFO_ACTIVITY)), requestCode)
    }

    /**
     * Opens the id/password screen with all its options: [showSimpleIdList] (the saved ids under
     * the form, extra is_token_update), [isIdFieldEnable], [showBackButton] and [isAuthOnly]. From
     * an Activity the result comes back with [requestCode]; [intentFlags] -1 adds no flags.
     */
    @JvmStatic
    @JvmOverloads
    fun startLoginActivityFullSpec(
        context: Context,
        requestCode: Int,
        intentFlags: Int,
        showSimpleIdList: Boolean,
        isIdFieldEnable: Boolean,
        showBackButton: Boolean,
        isAuthOnly: Boolean,
        referrer: String? = null,
    ) {
        val intent = loginIntent(context, showBackButton, null, showSimpleIdList, isIdFieldEnable, showSimpleIdList, isAuthOnly)
            .putExtra("login_referrer", referrer)
        startLoginScreen(context, intent, requestCode, intentFlags)
    }

    /** From an Activity the result comes back with [requestCode]; [intentFlags] -1 adds no flags. */
    @JvmStatic
    fun startLoginScreen(context: Context, intent: Intent, requestCode: Int, intentFlags: Int) {
        if (intentFlags != -1) {
            intent.addFlags(intentFlags)
        }
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** With [simpleLogin] and saved simple-login ids, the simple-login screen opens instead. */
    private fun loginIntent(
        context: Context,
        showBackButton: Boolean,
        landingUrl: String?,
        simpleLogin: Boolean,
        isIdFieldEnable: Boolean = true,
        isTokenUpdate: Boolean = false,
        isAuthOnly: Boolean = false,
    ): Intent {
        remember(context)
        val screen = if (simpleLogin && NidAccountManager.getAccountCount() > 0) SIMPLE_LOGIN_ACTIVITY else LOGIN_ACTIVITY
        return Intent().setComponent(ComponentName(context, screen))
            .putExtra("is_id_field_enable", isIdFieldEnable)
            .putExtra("is_token_update", isTokenUpdate)
            .putExtra("is_auth_only", isAuthOnly)
            .putExtra("show_back_button", showBackButton)
            .putExtra("landing_url", landingUrl)
    }

    private fun remember(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Signs in with the token of the first shared account (AccountManager, LoginDefine.ACCOUNT_TYPE)
     * at the login server. No shared account, or no server answer, leaves the user signed out;
     * the callback hears the outcome on the main thread.
     */
    @JvmStatic
    fun nonBlockingSsoLogin(context: Context, callback: SSOLoginCallback?) {
        remember(context)
        callback?.onSSOLoginStarted()
        val account = AccountManager.get(context).getAccountsByType(LoginDefine.ACCOUNT_TYPE).firstOrNull()
        val token = account?.let { AccountManager.get(context).getUserData(it, "key_token") }
        if (token.isNullOrEmpty()) {
            NidLog.d(TAG, "nonBlockingSsoLogin() | no shared account")
            callback?.onSSOLoginFinished(false, LoginResult())
            return
        }
        val secret = AccountManager.get(context).getUserData(account, "key_tokensecret")
        context.sendLoginStarted(account.name)
        runInBackground({
            NaverLoginConnection.requestLoginByToken(context, account.name, token, secret, true, NidLoginEntryPoint("normal"), null, null) ?: LoginResult()
        }) { result ->
            val success = result.isLoginSuccess
            if (success) {
                saveAccount(result.mAccountInfo)
            }
            context.sendLoginFinished()
            callback?.onSSOLoginFinished(success && isLoggedIn(), result)
        }
    }

    /**
     * Signs out: tells the login server (when signed in), then expires the NID cookies and forgets
     * the account. With withLocalClear the local state goes even when the server fails.
     */
    @JvmStatic
    fun nonBlockingLogout(context: Context, withLocalClear: Boolean, callback: LogoutEventCallback?) {
        remember(context)
        callback?.onLogoutStart()
        if (!isLoggedIn()) {
            clearLocal(context)
            callback?.onLogoutResult(true)
            return
        }
        val url = "${LoginDefine.loginServer()}/nidlogin.logout?svc=${encode(LoginDefine.SVC)}"
        context.sendLogoutStarted(getNaverFullId())
        runRequest(context, url) { data ->
            val success = data.mStat == ResponseData.ResponseDataStat.SUCCESS && data.mStatusCode in 200..399
            if (success || withLocalClear) {
                clearLocal(context)
            }
            context.sendLogoutFinished()
            callback?.onLogoutResult(success)
        }
    }

    private fun runRequest(context: Context, url: String, onResult: (ResponseData) -> Unit) {
        val cookie = cookies().getNidCookie(true)
        val userAgent = AppUtils.getUserAgent(context)
        runInBackground({ CommonConnection.request(url, cookie, userAgent) }, onResult)
    }

    /** Runs [work] on a thread of its own, counted busy until [onResult] has its answer on the main thread. */
    private fun <T> runInBackground(work: () -> T, onResult: (T) -> Unit) {
        running.incrementAndGet()
        Thread {
            val result = work()
            mainHandler.post {
                running.decrementAndGet()
                onResult(result)
            }
        }.start()
    }

    private fun saveAccount(info: LoginResult.AccountInfo) {
        NidLoginPreferenceManager.accountInfo = info
    }

    private fun clearLocal(context: Context) {
        cookies().removeNidCookie()
        cookies().flush()
        NidLoginPreferenceManager.accountInfo = LoginResult.AccountInfo()
    }

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
