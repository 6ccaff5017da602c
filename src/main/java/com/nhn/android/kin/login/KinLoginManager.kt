/*
 * Wraps the static NLoginManager calls in one lazily created shared instance. init sets the
 * library configuration with the service string and hides the IDP display. The getters read login
 * state straight from the library. requestSsoLogin and requestLogout keep their activity in a weak
 * reference, so startLoginActivity can later open the login screen without being handed an
 * activity.
 */
package com.nhn.android.kin.login

import android.app.Activity
import android.content.Context
import com.nhn.android.login.NLoginConfigurator
import com.nhn.android.login.NLoginManager
import com.nhn.android.login.callback.LogoutEventCallBack
import com.nhn.android.login.callback.SSOLoginCallBack
import java.lang.ref.WeakReference

class KinLoginManager private constructor() {
    private var mContext: Context? = null
    /**
     * Set by requestSsoLogin and requestLogout. Because the reference is weak, the activity can
     * still be collected, and startLoginActivity then does nothing.
     */
    private var mWeakActivity: WeakReference<Activity>? = null
    private var nickName: String? = null

    fun getNickName(): String? {
        return nickName
    }

    fun setNickName(nickName: String?) {
        this.nickName = nickName
    }

    val isBusy: Boolean
        get() = NLoginManager.isBusy()

    val isLoggedIn: Boolean
        get() = NLoginManager.isLoggedIn()

    /**
     * Any exception from the library is swallowed, and the getter returns null instead of
     * throwing.
     */
    val cookie: String?
        get() {
            var result: String? = null
            try {
                result = NLoginManager.getCookie()
            } catch (e: Exception) {
            }
            return result
        }

    val idNo: String
        get() = NLoginManager.getIdNo()

    /**
     * Returns an empty string when no user is logged in, without querying the library.
     */
    val naverFullId: String
        get() {
            if (!isLoggedIn) {
                return ""
            }
            return NLoginManager.getNaverFullId()
        }

    val userId: String
        get() {
            if (!isLoggedIn) {
                return ""
            }
            val stack = Thread.currentThread().stackTrace[3]
            var tag: String? = stack.getClassName()
            tag = stack.getMethodName()
            return NLoginManager.getEffectiveId()
        }

    /**
     * This getter is constant and does not consult the library.
     */
    val isSimpleLogin: Boolean
        get() = true

    fun init(context: Context) {
        mContext = context

        NLoginConfigurator.setConfiguration(
            context,
            KINAPP_SVC_STRING,
            "001",
            true,
            false
        )
        NLoginConfigurator.setIDPShowing(false)
    }

    fun requestSsoLogin(activity: Activity, ssoLoginCallback: SSOLoginCallBack) {
        mWeakActivity = WeakReference(activity)
        NLoginManager.nonBlockingSsoLogin(activity, ssoLoginCallback)
    }

    /**
     * Does nothing when a user is already logged in. startLoginForResult has no such check and
     * always opens the screen.
     */
    fun startLogin(activity: Activity) {
        if (isLoggedIn) {
            return
        }
        NLoginManager.startLoginActivity(activity)
    }

    fun startLoginActivity() {
        // Uses the activity from the most recent requestSsoLogin or requestLogout. If neither has
        // run, or the activity was collected, it returns without starting anything.
        val activity = if (mWeakActivity != null) mWeakActivity!!.get() else null
        if (activity != null) {
            startLogin(activity)
        }
    }

    fun startLoginForResult(activity: Activity, requestCode: Int) {
        NLoginManager.startLoginActivityForResult(activity, requestCode)
    }

    fun requestLogout(activity: Activity, callback: LogoutEventCallBack) {
        mWeakActivity = WeakReference(activity)
        NLoginManager.nonBlockingLogout(activity, true, callback)
    }

    companion object {
        private const val TAG = "KINLoginManager"
        private const val KINAPP_SVC_STRING: String = "kinapp"

        /**
         * Every access returns the same KinLoginManager, so a nickname or stored activity set through
         * one access is seen through another.
         */
        val instance: KinLoginManager by lazy { KinLoginManager() }
    }
}
