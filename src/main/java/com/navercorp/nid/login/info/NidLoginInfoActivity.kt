/*
 * Shows the signed-in account screen. It lists the effective ID first, then the other stored
 * accounts, and lets the user switch to, delete, or add an account. onCreate reads the run-login
 * flag, starts a confident-ID check and wires the views; updateView then rebuilds the list on
 * every resume and after every login result. Three callback objects are created once at
 * construction and shared. The login callback handles token-login results, the simple-ID callback
 * receives delete and select events from the adapter, and the logout callback finishes the screen.
 * Progress is shown by these callbacks and hidden on result, on exception, on pause and on
 * destroy.
 */
package com.navercorp.nid.login.info

import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.binding.LoginInfoBinding
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityRequestCode
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.nhn.android.login.NLoginGlobalStatus
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R.string
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.nhn.android.login.data.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.popup.MaxCountPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.simple.SimpleIdAdapter
import com.navercorp.nid.login.simple.SimpleIdItemDecoration
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NetworkState
import login.popup.SimpleDeletePopup
import simpleid.SimpleIdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NidLoginInfoActivity : NidActivityBase() {
    /**
     * Set only when the activity opens while logged out and the intent carries
     * EXTRA_RUN_LOGIN_ACTIVITY. updateView consumes it once, so a later logged-out refresh
     * finishes the activity instead of launching login again.
     */
    private var runLoginActivity: Boolean = false
    private lateinit var binding: LoginInfoBinding
    /**
     * These initializers run during construction, before onCreate; the anonymous objects touch
     * binding and views only when their methods are invoked later.
     */
    private val loginCallback = getLoginCallback()
    private val simpleIdCallback = getSimpleIdCallback()
    private val logoutCallback = getLogoutCallback()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = LoginInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When already logged in, the extra is ignored and runLoginActivity stays false.
        if (!NidLoginManager.isLoggedIn()) {
            runLoginActivity = intent.getBooleanExtra(EXTRA_RUN_LOGIN_ACTIVITY, false)
        }
        val accounts = NidAccountManager.getAccountList()
        // Runs before initView; its outcome is delivered to LoginInfoResultCallback, which is
        // given this activity.
        NaverNidConnection().requestCheckConfidentId(this, accounts, false, LoginInfoResultCallback(this))
        initView()
        // The activity-started handler runs only when it is set and ready.
        NLoginGlobalStatus.activityStartedHandler?.let {
            if (it.readyStatus) {
                it.run(this)
            }
        }
    }

    private fun initView() {
        binding.backButton.setOnClickListener { onBackClick(this, it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(SimpleIdItemDecoration())

        binding.addLayout.setOnClickListener { onNewAccountClick(this, it) }
        // Inside the Naver app the footer is hidden; elsewhere it keeps its layout visibility.
        if (AppUtil.isNaverApp()) {
            binding.footerView.visibility = View.GONE
        }
    }

    /**
     * A SIGN_IN result with RESULT_OK only shows the success toast; request code 3 with RESULT_OK
     * closes this screen. Other codes and results are ignored here.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            NidActivityRequestCode.SIGN_IN -> {
                if (resultCode == RESULT_OK) {
                    NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(this))
                }
            }

            3 ->
                if (resultCode == RESULT_OK) {
                    finish()
                }
        }
    }

    /**
     * Handles token-login results started by tryAddSharedAccount. It decides between a web view,
     * an in-place error, a redirect to normal sign-in, or a success toast, and then refreshes the
     * list.
     */
    private fun getLoginCallback(): NaverLoginConnectionDefaultCallBack {
        return object : NaverLoginConnectionDefaultCallBack(this) {
            override fun onRequestStart(type: LoginType?, id: String?) {
                super.onRequestStart(type, id)
                showProgress(string.nloginglobal_signin_signing_in)
            }

            override fun onResult(type: LoginType?, id: String?, result: LoginResult?) {
                // A null result or one without mNaverFullId is treated as XID for everything
                // below. For example, a TOKEN request whose result lacks a full ID skips the TOKEN
                // failure branch and does not reach the simple-login redirect unless XID is a
                // simple-login type.
                val resultLoginType = when {
                    result?.mAccountInfo?.mNaverFullId == null -> LoginType.XID
                    else -> type
                }
                super.onResult(resultLoginType, id, result)
                hideProgress()

                // A null result stops here after progress is hidden, so updateView is not called
                // and the list is not refreshed.
                if (null == result) {
                    return
                }

                // Marks the activity result as OK before any redirect, so the caller sees success
                // even if another screen is opened.
                if (result.isLoginSuccess) {
                    setResult(RESULT_OK)
                }

                val inAppViewUrl = result.mLoginResultInfo.mInAppViewUrl
                // A pending in-app web view takes priority over all error and success handling;
                // both a non-null URL and the show flag are required.
                if (inAppViewUrl != null && result.mLoginResultInfo.isNeedShowWebView) {
                    NLoginGlobalUIManager.startWebviewActivity(
                        this@NidLoginInfoActivity,
                        result.mLoginResultInfo.mInAppViewUrl,
                        true,
                        true,
                        id,
                        resultLoginType
                    )
                } else {
                    // Failed token login: if the server text is null or empty, the message is
                    // resolved from the error code instead.
                    if (!result.isLoginSuccess && LoginType.TOKEN == resultLoginType) {
                        val errTitle = result.mLoginResultInfo.mResultTitle
                        var errMsg = result.mLoginResultInfo.mResultText

                        if (null == errMsg || errMsg.isEmpty()) {
                            errMsg = result.mLoginResultInfo.mErrorMsgCode.getValue(this@NidLoginInfoActivity)
                        }

                        // A user cancel shows the error in place. Any other error opens normal
                        // sign-in prefilled with the ID and message, with the logout flag set when
                        // the login type does not save results.
                        if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR == result.mLoginResultInfo.mErrorMsgCode) {
                            showErrorMessage(errTitle, errMsg)
                        } else {
                            val isLogout =
                                !resultLoginType.isSaveResult
                            NLoginGlobalUIManager.startNormalSignInActivity(
                                this@NidLoginInfoActivity,
                                true,
                                id,
                                errTitle,
                                errMsg,
                                true,
                                isLogout
                            )
                        }
                    } else if (result.isLoginSuccess) {
                        if (result.isLoginFail) {
                            showErrorMessage(
                                result.mLoginResultInfo.mResultTitle,
                                result.mLoginResultInfo.mResultText
                            )
                        } else if (!result.isLoginSuccess && !result.isLoginFail) {
                            showErrorMessage(result.mLoginResultInfo.mErrorMsgCode)
                        }
                    } else {
                        // Remaining failures: simple-login types are redirected to normal sign-in
                        // with the server's title and text. Every other type is logged and shown
                        // the upgrade-failed message.
                        if (resultLoginType != null && resultLoginType.isSimpleLogin) {
                            val isLogout = !resultLoginType.isSaveResult
                            NLoginGlobalUIManager.startNormalSignInActivity(
                                this@NidLoginInfoActivity,
                                true,
                                id,
                                result.mLoginResultInfo.mResultTitle,
                                result.mLoginResultInfo.mResultText,
                                true,
                                isLogout
                            )
                        } else {
                            NidLog.d(TAG, "result:$result")
                            NidLog.d(
                                TAG,
                                "err:" + result.mLoginResultInfo.mErrorMsgCode
                            )
                            showErrorMessage(string.nloginglobal_signin_upgrade_to_simple_id_failed)
                        }
                    }
                }

                // Runs for every non-null result, including after a web view or sign-in launch.
                // updateView may itself start login or finish the activity if the user ended up
                // logged out.
                updateView()
                if (result.isLoginSuccess) {
                    NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(this@NidLoginInfoActivity))

                    // The success handler runs only when it is set and reports readyStatus true,
                    // the same rule used for the activity-started handler.
                    if (NLoginGlobalStatus.loginSuccessHandler != null &&
                        (NLoginGlobalStatus.loginSuccessHandler?.readyStatus == true)
                    ) {
                        NLoginGlobalStatus.loginSuccessHandler?.run(this@NidLoginInfoActivity)
                    }
                }
            }

            /**
             * The exception path only hides progress; the list is not refreshed here.
             */
            override fun onExceptionOccured(e: Exception?) {
                super.onExceptionOccured(e)
                hideProgress()
            }
        }
    }

    /**
     * Receives per-row events from SimpleIdAdapter: delete after confirmation, or switch after
     * confirmation.
     */
    private fun getSimpleIdCallback(): SimpleIdCallback {
        return object : SimpleIdCallback {
            /**
             * On confirm, progress is shown and the account is removed on the IO dispatcher.
             * Whichever of the two AccountManager callbacks fires hides progress, reports failure,
             * and then either logs out the target ID on the server or just refreshes the list.
             */
            override fun onDelete(naverFullId: String, isTargetId: Boolean) {
                val self = this@NidLoginInfoActivity
                SimpleDeletePopup(this@NidLoginInfoActivity, object : SimpleDeletePopup.Callback {
                    override fun onCancel() {}
                    override fun onConfirm() {
                        // The main dispatcher keeps progress and view work on the UI thread, while
                        // withContext below moves only removeAccount to IO.
                        CoroutineScope(Dispatchers.Main).launch {
                            self.showProgress(string.nloginglobal_deleting_token)

                            // Used only for server logout of the target ID. Both success and
                            // exception refresh the list; only a result shows the logout toast.
                            val callback: NaverLoginConnectionCallBack = object : NaverLoginConnectionCallBack() {
                                override fun onResult(type: LoginType?, id: String?, result: LoginResult?) {
                                    super.onResult(type, id, result)
                                    NidAppContext.toast(string.nid_logout_message)
                                    self.updateView()
                                }

                                override fun onExceptionOccured(e: java.lang.Exception?) {
                                    super.onExceptionOccured(e)
                                    self.updateView()
                                }
                            }
                            // Boolean-typed removal callback. Any throwable while reading the
                            // future leaves result false, and only Exceptions are logged. The
                            // follow-up is relaunched on the main dispatcher before touching
                            // progress or views.
                            val mCallbackRemoveAccount = AccountManagerCallback<Boolean> { deleteAccountFutureAccount ->
                                var result = false
                                try {
                                    result = deleteAccountFutureAccount.result as Boolean
                                } catch (e: Throwable) {
                                    if (e is Exception) {
                                        NidLog.w(TAG, e)
                                    }
                                }
                                CoroutineScope(Dispatchers.Main).launch {
                                    self.hideProgress()
                                    if (!result) {
                                        NidAppContext.toast(string.nloginglobal_logout_toast_id_delete_fail)
                                    }

                                    // Only the target ID gets a server logout, sent with all NID
                                    // cookies. A deletion failure still proceeds to this step
                                    // after the toast.
                                    if (isTargetId) {
                                        NaverLoginConnection.requestLogout(
                                            self,
                                            NidCookieManager.getInstance().allNidCookie,
                                            naverFullId,
                                            false,
                                            true,
                                            callback,
                                            null
                                        )
                                    } else {
                                        self.updateView()
                                    }
                                }
                            }
                            // Bundle-typed removal callback: success is read from
                            // KEY_BOOLEAN_RESULT, and a missing key counts as failure. The
                            // follow-up matches the Boolean variant.
                            val mCallbackRemoveAccountBundle = AccountManagerCallback<Bundle> { deleteAccountFutureAccount ->
                                var result = false
                                try {
                                    val data = deleteAccountFutureAccount.result as Bundle
                                    if (data.containsKey(AccountManager.KEY_BOOLEAN_RESULT)) {
                                        result = data.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)
                                    }
                                } catch (e: Throwable) {
                                    if (e is Exception) {
                                        NidLog.w(TAG, e)
                                    }
                                }
                                CoroutineScope(Dispatchers.Main).launch {
                                    self.hideProgress()
                                    if (!result) {
                                        NidAppContext.toast(string.nloginglobal_logout_toast_id_delete_fail)
                                    }

                                    if (isTargetId) {
                                        NaverLoginConnection.requestLogout(
                                            self,
                                            NidCookieManager.getInstance().allNidCookie,
                                            naverFullId,
                                            false,
                                            true,
                                            callback,
                                            null
                                        )
                                    } else {
                                        self.updateView()
                                    }
                                }
                            }

                            // Both callback variants are passed to removeAccount, so either shape
                            // of AccountManager result leads to the same handling.
                            withContext(Dispatchers.IO) {
                                NidAccountManager.removeAccount(
                                    self,
                                    naverFullId,
                                    true,
                                    mCallbackRemoveAccount,
                                    mCallbackRemoveAccountBundle,
                                    null
                                )
                            }
                        }
                    }
                }
                ).show()
            }

            /**
             * Switching asks for confirmation first; on confirm, token login runs with the shared
             * loginCallback, so its outcome goes through onResult above.
             */
            override fun onSelect(naverFullId: String) {
                val self = this@NidLoginInfoActivity
                self.showPopup(string.nloginglobal_simple_change_id_str_desc, confirmClickListener = { _, _ ->
                    // 다른 계정으로 변경
                    self.tryAddSharedAccount(naverFullId, self.loginCallback)
                })
            }
        }
    }

    /**
     * Hiding progress here keeps a dialog from outliving the activity.
     */
    public override fun onDestroy() {
        super.onDestroy()
        hideProgress()
    }

    /**
     * Progress is dropped whenever the screen leaves the foreground, even if a request is still
     * running.
     */
    public override fun onPause() {
        super.onPause()
        hideProgress()
    }

    /**
     * Refreshes on every resume, including the return from sign-in or web view activities started
     * by the callbacks.
     */
    public override fun onResume() {
        super.onResume()
        updateView()
    }

    /**
     * Shows progress when logout starts and finishes the activity on any outcome, since isSuccess
     * is not checked.
     */
    private fun getLogoutCallback(): LogoutEventCallback {
        return object : LogoutEventCallback {
            override fun onLogoutStart() {
                NidLog.d(TAG, "called onLogoutStart")
                this@NidLoginInfoActivity.showProgress(string.nloginglobal_signin_logging_out)
            }

            override fun onLogoutResult(isSuccess: Boolean) {
                this@NidLoginInfoActivity.hideProgress()
                finish()
            }
        }
    }

    /**
     * checkConnectivity returns whether the device is connected now. The lambda retries this whole
     * method when it is later called with true, so a login attempt happens only on a true return
     * or on a successful retry.
     */
    fun tryAddSharedAccount(loginId: String, callback: NaverLoginConnectionDefaultCallBack) {
        if (NetworkState.checkConnectivity(this, true) {
                if (it) {
                    tryAddSharedAccount(loginId, callback)
                }
            }
        ) {
            try {
                // The stored token and secret for loginId are read from NidAccountManager at call
                // time and sent with the login_info entry point.
                NaverLoginConnection.requestLoginByToken(
                    this,
                    loginId,
                    NidAccountManager.getToken(loginId),
                    NidAccountManager.getTokenSecret(loginId),
                    false,
                    NidLoginEntryPoint("login_info"),
                    callback,
                    null
                )
            } catch (e: Throwable) {
                // A SecurityException becomes a toast naming the authenticator app, formatted into
                // the localized string. Any other throwable is caught and produces no message.
                if (e is SecurityException) {
                    NidLog.w(TAG, e)
                    CoroutineScope(Dispatchers.Main).launch {
                        val fmt = NidAppContext.getString(string.nid_simple_id_security_exception)
                        val toastStr = String.format(fmt, NidAccountManager.getAuthenticatorAppName(this@NidLoginInfoActivity))
                        NidAppContext.toast(toastStr)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the account list. When logged out with runLoginActivity set, it starts login once,
     * clears the flag and still builds the list. When logged out without the flag, it finishes and
     * returns before touching the views.
     */
    fun updateView() {
        NidLog.d(TAG, "called updateView()")
        NidLog.d(TAG, "updateView() | isLoggedIn : " + NidLoginManager.isLoggedIn())
        NidLog.d(TAG, "updateView() | isLoginActivityRun : $runLoginActivity")
        if (!NidLoginManager.isLoggedIn()) {
            if (runLoginActivity) {
                NidLoginManager.startLoginActivityFullSpec(
                    this,
                    100,
                    -1,
                    true,
                    true,
                    true,
                    false,
                    "login_info"
                )
                runLoginActivity = false
            } else {
                finish()
                return
            }
        }
        // The effective ID goes first when it exists, followed by the list returned without it; a
        // null list adds nothing. Example: effective ID A with [B, C] returned gives rows A, B, C,
        // and a null effective ID gives just B, C.
        val effectiveId: String? = NidLoginManager.getEffectiveId()
        val accounts = effectiveId?.let { arrayListOf(it) } ?: ArrayList()
        accounts.addAll(NidAccountManager.getAccountListWithoutTarget(effectiveId) ?: emptyList())

        // A fresh adapter is installed on every call instead of updating the existing one, so each
        // refresh rebinds all rows.
        binding.recyclerView.adapter = SimpleIdAdapter(this, accounts, simpleIdCallback, logoutCallback)

        // The confident-ID info block is visible only while NidAccountManager reports a confident
        // ID.
        binding.confidentIdInfoLayout.visibility = when {
            NidAccountManager.hasConfidentId() -> View.VISIBLE
            else -> View.GONE
        }
    }

    companion object {
        const val TAG = "NidLoginInfoActivity"
        const val EXTRA_RUN_LOGIN_ACTIVITY = "run_login_activity"

        /**
         * The returned intent carries no EXTRA_RUN_LOGIN_ACTIVITY, so the screen finishes when
         * opened logged out unless the caller adds that extra.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NidLoginInfoActivity::class.java)
        }

        /**
         * Logs the back click before closing the screen.
         */
        private fun onBackClick(activity: NidLoginInfoActivity, view: View) {
            NidNClicks.send(NClickCode.SSO_GO_BACK)
            activity.finish()
        }

        /**
         * Logs the click, then opens blank normal sign-in only when another simple-login account
         * may be added; otherwise it shows the maximum-count popup.
         */
        private fun onNewAccountClick(activity: NidLoginInfoActivity, view: View) {
            NidNClicks.send(NClickCode.SSO_NEW_ACCOUNT)
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(activity)) {
                NLoginGlobalUIManager.startNormalSignInActivity(activity, true, null, null, null, false, false)
            } else {
                MaxCountPopup(activity).show()
            }
        }
    }
}
