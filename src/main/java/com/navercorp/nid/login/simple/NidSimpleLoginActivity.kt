/*
 * An Activity that lists the accounts saved on the device and signs in with a chosen account's
 * stored token. onCreate inflates the binding and runs initView (click wiring) and then initData
 * (reads intent extras and starts a confident-id check). onResume calls updateView on every
 * resume, and once per instance it may refresh the cookie. updateView either fills the
 * RecyclerView through SimpleIdAdapter or, when no usable account exists, hands off to the normal
 * sign-in screen. Selecting an account runs doLogin; deleting one removes the account off the main
 * thread and then refreshes the list, with an optional logout. Every success path returns
 * RESULT_OK with the "landing_url" extra.
 */
package com.navercorp.nid.login.simple

import simpleid.SimpleIdCallback
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.binding.SimpleLoginBinding
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.nhn.android.login.NLoginGlobalStatus
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.OnErrorNoop
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.NaverNidConnection
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.nhn.android.login.data.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import com.nhn.android.login.data.ResponseData
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.popup.MaxCountPopup
import com.nhn.android.login.ui.dialog.NLoginTabletDialog
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NetworkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.popup.SimpleDeletePopup

/**
 * Declared open so subclasses can override doLogin and onClickForOtherIdLogin, for example to
 * change what the add-account row does.
 */
@Keep
open class NidSimpleLoginActivity : NidActivityBase() {
    lateinit var progress: ProgressDialog

    /**
     * Assigned in onCreate before initView and initData run; any method that touches it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SimpleLoginBinding

    /**
     * Defaults to "simple_login" and is replaced only when the "login_referrer" extra is present.
     * updateView compares it with that literal to pick a startNormalSignInActivity overload, and
     * doLogin sends it as the entry point.
     */
    var loginReferrer = "simple_login"
        private set

    /**
     * Time in milliseconds of the last add-account tap that was accepted. It starts at 0, so the
     * first tap always passes the 1500 ms gate.
     */
    private var lastAddViewPressTime: Long = 0

    /**
     * Makes the cookie check in onResume run once per Activity instance. It is saved in
     * onSaveInstanceState and restored under INSTANCE_STATE_RUN_ONLY_ONCE, so a recreate does not
     * repeat the check.
     */
    private var isLoginActivityStarted = false
    /**
     * Read from the "check_userstatus" extra, which defaults to false. The cookie check runs only
     * when this is true.
     */
    private var isCheckUserStatus = false

    /**
     * Passed to each SimpleIdAdapter that updateView builds. It receives row taps (select) and
     * delete requests for an account id.
     */
    private val simpleIdCallback: SimpleIdCallback = object : SimpleIdCallback {
        // Starts the token login for the tapped id, then rebuilds the list right away without
        // waiting for the login result.
        override fun onSelect(id: String) {
            doLogin(id)
            updateView()
        }

        // Nothing is removed until the user confirms in SimpleDeletePopup. isLogout is passed
        // through so that a logout request can follow the removal.
        override fun onDelete(id: String, isLogout: Boolean) {
            SimpleDeletePopup(this@NidSimpleLoginActivity, object : SimpleDeletePopup.Callback {
                override fun onConfirm() {
                    // Launched on Main so that showProgress runs on the UI thread. Only the
                    // removeAccount call itself is moved to IO.
                    CoroutineScope(Dispatchers.Main).launch {
                        showProgress(R.string.nloginglobal_deleting_token)

                        // Both callback shapes share the same follow-up: refresh the list, hide
                        // the progress, show a toast on failure and optionally log out.
                        val callback = AccountManagerCallback<Boolean> {
                            onRemoveAccountBoolean(
                                this,
                                this@NidSimpleLoginActivity,
                                isLogout,
                                id,
                                it
                            )
                        }

                        val callback1 = AccountManagerCallback<Bundle> {
                            onRemoveAccountBundle(
                                this,
                                this@NidSimpleLoginActivity,
                                isLogout,
                                id,
                                it
                            )
                        }
                        // account removal runs off the main thread
                        withContext(Dispatchers.IO) {
                            // The result comes back through the two callbacks and not through a
                            // return value. Each callback starts its own Main coroutine to update
                            // the UI.
                            NidAccountManager.removeAccount(
                                this@NidSimpleLoginActivity,
                                id,
                                true,
                                callback,
                                callback1,
                                null
                            )
                        }
                    }
                }

                // Cancelling leaves the account in place and shows no progress.
                override fun onCancel() {}
            }).show()
        }
    }

    companion object {
        const val TAG = "NidSimpleLoginActivity"

        /**
         * The same key is used both to save and to restore isLoginActivityStarted.
         */
        const val INSTANCE_STATE_RUN_ONLY_ONCE = "isLoginActivityStarted"

        /**
         * The id goes into the "id" extra, which initData reads as displayId. A null id behaves
         * like the overload with no extra and shows every account.
         */
        fun getIntent(context: Context, id: String?): Intent {
            val intent = Intent(context, NidSimpleLoginActivity::class.java)
            intent.putExtra("id", id)
            return intent
        }

        fun getIntent(context: Context): Intent {
            return Intent(context, NidSimpleLoginActivity::class.java)
        }
    }

    /**
     * When this is set and present in the account list, updateView narrows the list to this one
     * id. When it is set but absent, updateView hands off to normal sign-in and then clears it.
     */
    private var displayId: String? = null
    /**
     * Copied into the "landing_url" extra of every RESULT_OK intent this Activity sets.
     */
    private var landingUrl: String? = null

    /**
     * Does nothing unless a login cookie already exists. The refresh shows a tablet progress
     * dialog at request start and hides it in onResult.
     */
    private fun checkCookieOnActivityStarted() {
        if (NidCookieManager.getInstance().isExistNidCookie()) {
            val commonCallBack: CommonConnectionCallBack =
                object : CommonConnectionCallBack() {
                    override fun onRequestStart() {
                        super.onRequestStart()
                        NLoginTabletDialog.showProgressDlg(this@NidSimpleLoginActivity, null, null, false)
                    }

                    override fun onResult(data: ResponseData?) {
                        super.onResult(data)
                        NLoginTabletDialog.hideProgressDlg()
                        val loginResult = LoginResult()
                        loginResult.setResponseData(data)
                        val loginResultInfo = loginResult.mLoginResultInfo
                        // Opens a web view only for a non-null, non-empty in-app URL. A null
                        // result info or an empty URL just closes the dialog.
                        if (loginResultInfo != null) {
                            val url = loginResultInfo.mInAppViewUrl
                            if (url != null && url.isNotEmpty()) {
                                NLoginGlobalUIManager.startWebviewActivity(
                                    this@NidSimpleLoginActivity,
                                    url,
                                    false
                                )
                            }
                        }
                    }
                }
            NaverNidConnection.refreshCookie(
                this,
                null,
                false,
                "start_activity",
                commonCallBack,
                LoginDefine.TIMEOUT
            )
        }
    }

    /**
     * Reads the launch extras before any network call. A missing "id" leaves displayId null, and a
     * missing "login_referrer" keeps the default referrer.
     */
    private fun initData() {
        isCheckUserStatus = this.intent.getBooleanExtra("check_userstatus", false)

        displayId = this.intent.getStringExtra("id")
        val loginReferrerExtra = this.intent.getStringExtra("login_referrer")
        loginReferrerExtra?.let { loginReferrer = it }
        NidLog.e(
            TAG,
            "Login Referrer is [" + loginReferrerExtra + "]"
        )

        landingUrl = this.intent.getStringExtra("landing_url")
        NidLog.e(TAG, "landingUrl is [$landingUrl]")

        // Checks every saved account for a confident id. The result triggers updateView, so
        // confidentIdInfoLayout can switch visibility after the first draw.
        NaverNidConnection().requestCheckConfidentId(
            this,
            NidAccountManager.getAccountList(),
            false,
            object : OnErrorNoop(this) {
                override fun onResult(result: CheckConfidentIdDto?) {
                    super.onResult(result)
                    updateView()
                }
            },
        )
    }

    private fun initView() {
        // Going back only sends the click event and finishes; no result is set here.
        binding.backButton.setOnClickListener {
            NidNClicks.send(NClickCode.SSO_GO_BACK)
            finish()
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@NidSimpleLoginActivity)
            addItemDecoration(SimpleIdItemDecoration())
        }

        binding.addLayout.setOnClickListener {
            NidNClicks.send(NClickCode.SSO_NEW_ACCOUNT)
            // At the account limit, MaxCountPopup is shown instead, and the debounce timestamp
            // does not change.
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(this@NidSimpleLoginActivity)) {
                // Example: a tap at 10,000 is accepted and stores about 10,000. A tap at 11,200 is
                // ignored because it is not above 11,500. A tap at 11,600 is accepted.
                if (System.currentTimeMillis() > lastAddViewPressTime + 1500) {
                    onClickForOtherIdLogin()
                    lastAddViewPressTime = System.currentTimeMillis()
                }
            } else {
                MaxCountPopup(this@NidSimpleLoginActivity).show()
            }
        }

        if (AppUtil.isNaverApp()) {
            binding.footerView.visibility = View.GONE
        }
    }

    /**
     * The list is rebuilt from NidAccountManager on every call. If getAccountList throws, the list
     * is treated as missing, which sends the user to normal sign-in.
     */
    fun updateView() {
        NidLog.d(TAG, "called updateView()")

        var idList: List<String>? = try {
            NidAccountManager.getAccountList()
        } catch (e: Exception) {
            null
        }

        NidLog.d(TAG, "updateView() | isList is null or empty? : ${idList.isNullOrEmpty()}")
        NidLog.d(TAG, "updateView() | displayId : ${displayId}")
        // Example: with accounts [a, b], displayId "c" gives false and hands off to normal
        // sign-in. displayId "b" shows [b]. A null or empty displayId shows [a, b]. An empty
        // account list always gives false.
        val isOperateUpdate = idList != null && idList.isNotEmpty() &&
                (displayId == null || displayId!!.isEmpty() || idList.contains(displayId))

        if (isOperateUpdate.not()) {
            NidLog.d(TAG, "updateView() | loginReferrer : $loginReferrer")

            // The default referrer uses the overload without a referrer argument, and any other
            // referrer is passed on explicitly.
            val isSimpleLogin = loginReferrer == "simple_login"

            if (isSimpleLogin) {
                NLoginGlobalUIManager.startNormalSignInActivity(
                    this,
                    true,
                    displayId,
                    null,
                    null,
                    false,
                    false
                )
            } else {
                NLoginGlobalUIManager.startNormalSignInActivity(
                    this,
                    true,
                    displayId,
                    null,
                    null,
                    false,
                    false,
                    loginReferrer,
                )
            }
            // Cleared so that the next updateView (for example on returning to onResume) shows
            // every account instead of redirecting again for the same id.
            displayId = null
            return
        }

        // only show the requested id when it is among the accounts
        if (idList != null && idList.contains(displayId)) {
            // Shows only the requested account when it exists on the device.
            idList = arrayListOf(displayId!!)
        }

        // Re-evaluated on every refresh, so the info row tracks the confident-id state after
        // requestCheckConfidentId completes.
        binding.confidentIdInfoLayout.visibility = when {
            NidAccountManager.hasConfidentId() -> View.VISIBLE
            else -> View.GONE
        }

        // A new adapter is attached each time, so any earlier adapter state is discarded.
        val adapter = SimpleIdAdapter(
            this,
            idList,
            simpleIdCallback,
            null,
        )
        binding.recyclerView.adapter = adapter
    }

    /**
     * When checkConnectivity reports no connection, this call returns at once. The lambda runs
     * doLogin again with the same id once it is passed true.
     */
    open fun doLogin(id: String) {
        val isConnected = NetworkState.checkConnectivity(
            this,
            true
        ) { isConnected -> if (isConnected) doLogin(id) }
        if (isConnected.not()) {
            return
        }

        val callback: NaverLoginConnectionDefaultCallBack =
            object : NaverLoginConnectionDefaultCallBack(this) {
                // The progress dialog opens when the request starts and closes in both onResult
                // and onExceptionOccured.
                override fun onRequestStart(type: LoginType?, id: String?) {
                    super.onRequestStart(type, id)
                    showProgress(NidAppContext.getString(R.string.nloginglobal_signin_signing_in))
                }

                override fun onResult(type: LoginType?, loginId: String?, result: LoginResult?) {
                    var currentType = type
                    // A result without a full account id is handled as XID, both for the base
                    // class and for the branches below. The web view still receives the original
                    // type.
                    if (result?.mAccountInfo?.mNaverFullId == null) {
                        currentType = LoginType.XID
                    }
                    super.onResult(currentType, loginId, result)
                    hideProgress()

                    // With a null result only the progress dialog is hidden; no result is set, no
                    // message is shown and the Activity stays open.
                    if (result == null) return

                    if (result.isLoginSuccess()) {
                        val data = Intent().apply {
                            putExtra("landing_url", landingUrl)
                        }
                        setResult(Activity.RESULT_OK, data)
                    }

                    val loginResultInfo = result.mLoginResultInfo
                    // The branches are checked in order: web view, then a failed TOKEN login, then
                    // a hard failure, then any other non-success. The success handling below runs
                    // independently of which branch was taken.
                    if (loginResultInfo.mInAppViewUrl != null && loginResultInfo.isNeedShowWebView()) {
                        NLoginGlobalUIManager.startWebviewActivity(
                            this@NidSimpleLoginActivity,
                            result.mLoginResultInfo.mInAppViewUrl,
                            true,
                            true,
                            loginId,
                            type
                        )
                    } else if (!result.isLoginSuccess() && (LoginType.TOKEN == currentType)) {
                        var resultText = result.mLoginResultInfo.mResultText
                        if (resultText.isNullOrEmpty()) {
                            resultText = result.mLoginResultInfo.mErrorMsgCode.getValue(
                                this@NidSimpleLoginActivity
                            )
                        }
                        val resultTitle = result.mLoginResultInfo.mResultTitle
                        // A user-cancel error only shows the message. Any other TOKEN failure
                        // reopens normal sign-in prefilled with the id and the message.
                        // clearAccount is true when the type's isSaveResult is false.
                        if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR == result.mLoginResultInfo.mErrorMsgCode) {
                            showErrorMessage(resultTitle, resultText)
                        } else {
                            val clearAccount = !currentType!!.isSaveResult
                            NLoginGlobalUIManager.startNormalSignInActivity(
                                this@NidSimpleLoginActivity,
                                true,
                                id,
                                resultTitle,
                                resultText,
                                true,
                                clearAccount
                            )
                        }
                    } else if (result.isLoginFail()) {
                        showErrorMessage(
                            result.mLoginResultInfo.mResultTitle,
                            result.mLoginResultInfo.mResultText,
                        )
                    } else if (!result.isLoginSuccess() && !result.isLoginFail()) {
                        showErrorMessage(result.mLoginResultInfo.mErrorMsgCode)
                    }
                    // On success the Activity finishes, unless a global success handler is ready,
                    // in which case that handler runs instead.
                    if (result.isLoginSuccess()) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("landing_url", landingUrl)
                        this@NidSimpleLoginActivity.setResult(Activity.RESULT_OK, resultIntent)
                        NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(this@NidSimpleLoginActivity))

                        val networkListener = NLoginGlobalStatus.loginSuccessHandler
                        if (networkListener != null && networkListener.readyStatus) {
                            NLoginGlobalStatus.loginSuccessHandler!!
                                .run(this@NidSimpleLoginActivity)
                        } else {
                            finish()
                        }
                    }
                }

                override fun onExceptionOccured(e: Exception?) {
                    super.onExceptionOccured(e)
                    hideProgress()
                }
            }

        // Reading the token or secret can throw. A SecurityException shows a toast naming the
        // authenticator app, and other failures produce no message.
        runCatching {
            NaverLoginConnection.requestLoginByToken(
                this, id,
                NidAccountManager.getToken(id),
                NidAccountManager.getTokenSecret(id),
                false,
                NidLoginEntryPoint(loginReferrer), callback, null
            )
        }.onFailure {
            if (it is SecurityException) {
                val errorMessage = String.format(
                    NidAppContext.getString(R.string.nid_simple_id_security_exception),
                    NidAccountManager.getAuthenticatorAppName(
                        this
                    )
                )
                NidAppContext.toast(errorMessage)
            }
        }
    }

    /**
     * Recreating rebuilds the whole screen, so initData runs again, including the confident-id
     * check. The saved run-once flag stops the cookie check from repeating.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recreate()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "onCreate()")

        // requestWindowFeature has to be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = SimpleLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The global start handler runs only when it exists and reports readyStatus.
        val globalCallback = NLoginGlobalStatus.activityStartedHandler
        if (globalCallback != null && globalCallback.readyStatus) {
            NLoginGlobalStatus.activityStartedHandler!!.run(this)
        }

        // initView runs before initData, so the layout manager is attached before any updateView
        // triggered by the confident-id result.
        initView()
        initData()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The platform calls this before onResume, so the restored flag is in place when onResume
        // checks it.
        isLoginActivityStarted = savedInstanceState.getBoolean(INSTANCE_STATE_RUN_ONLY_ONCE)
    }

    /**
     * Refreshing on every resume shows account changes made on screens opened from here.
     */
    override fun onResume() {
        super.onResume()
        NidLog.d(TAG, "onResume()")
        updateView()
        if (!isLoginActivityStarted) {
            isLoginActivityStarted = true
            if (isCheckUserStatus) {
                checkCookieOnActivityStarted()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            INSTANCE_STATE_RUN_ONLY_ONCE, isLoginActivityStarted
        )
    }

    /**
     * Any RESULT_OK, whatever the request, forwards "landing_url" and then either runs the global
     * success handler or finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                NidLog.d(TAG, "onActivityResult() | resultCode is NidActivityResultCode.COMMON_LOGIN")
                val resultIntent = Intent()
                resultIntent.putExtra("landing_url", landingUrl)
                NidLog.d(TAG, "onActivityResult() | set intent to result : ${resultIntent.dataString}")
                this.setResult(resultCode, resultIntent)

                val networkListener = NLoginGlobalStatus.loginSuccessHandler
                if (networkListener != null && networkListener.readyStatus) {
                    NLoginGlobalStatus.loginSuccessHandler!!.run(this)
                } else {
                    finish()
                }
            }
        }

        when (requestCode) {
            // For this request code a RESULT_OK finishes the Activity; other result codes leave it
            // open.
            3 -> {
                val finish = resultCode == Activity.RESULT_OK
                if (finish) {
                    finish()
                }
            }

            2 -> {
                // Result 720 finishes. A web-view auth failure shows the title and text carried in
                // the result intent.
                if (resultCode == 720) {
                    finish()
                } else if (resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
                    val code = data?.getStringExtra(" RESULT_CODE")
                    val title = data?.getStringExtra(" RESULT_TITLE")
                    val resultText = data?.getStringExtra(" RESULT_TEXT")
                    NidLog.d(TAG, "code: $code, resultText: $resultText")
                    showErrorMessage(title, resultText)
                }
            }
        }

        // Runs after both checks for every result. Once no accounts remain, or reading the count
        // throws SecurityException, the Activity closes.
        runCatching {
            if (NidAccountManager.getAccountCount() == 0) {
                finish()
            }
        }.onFailure {
            if (it is SecurityException) {
                finish()
            }
        }
    }

    /**
     * Opens normal sign-in with no preset id or message. The add-account row calls this only after
     * the limit and debounce checks pass.
     */
    open fun onClickForOtherIdLogin() {
        NLoginGlobalUIManager.startNormalSignInActivity(
            this,
            true,
            null,
            null,
            null,
            false,
            false,
        )
    }

    /**
     * future.result blocks until the removal completes. Any failure leaves result false and is
     * logged. The UI work then moves to Main, and the logout is requested whenever isLogout is
     * true, even if the removal failed.
     */
    private fun onRemoveAccountBoolean(
        scope: CoroutineScope,
        activity: NidSimpleLoginActivity,
        isLogout: Boolean,
        id: String,
        future: AccountManagerFuture<Boolean>,
    ) {
        var result = false
        runCatching {
            result = future.result
        }.onFailure {
            if (it is Exception) {
                NidLog.w(TAG, it)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            activity.updateView()
            activity.hideProgress()
            if (!result) {
                NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
            }

            if (isLogout) {
                NaverLoginConnection.requestLogout(
                    activity,
                    NidCookieManager.getInstance().getAllNidCookie(),
                    id,
                    false,
                    true,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Success is read from the "booleanResult" entry of the bundle. A bundle without that key
     * counts as a failure and shows the delete-failed toast, just like an exception.
     */
    private fun onRemoveAccountBundle(
        scope: CoroutineScope,
        activity: NidSimpleLoginActivity,
        isLogout: Boolean,
        id: String,
        future: AccountManagerFuture<Bundle>,
    ) {
        var result = false
        runCatching {
            val bundle = future.result
            if (bundle.containsKey("booleanResult")) {
                result = bundle.getBoolean("booleanResult")
            }
        }.onFailure {
            if (it is Exception) {
                NidLog.w(TAG, it)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            activity.updateView()
            activity.hideProgress()
            if (!result) {
                NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
            }

            if (isLogout) {
                NaverLoginConnection.requestLogout(
                    activity,
                    NidCookieManager.getInstance().getAllNidCookie(),
                    id,
                    false,
                    true,
                    null,
                    null
                )
            }
        }
    }
}
