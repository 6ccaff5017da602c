/*
 * Runs an ID/password login screen that can also sign in with a stored simple-login account or a
 * social identity provider, and reports the outcome to its caller through setResult. onCreate
 * builds the views, wires the inputs and reads the launch extras. onResume refreshes the simple-ID
 * list and, once per activity instance, applies the preset ID and an optional cookie check. Every
 * login path (typed credentials, a selected stored account, a provider token) ends in
 * NaverLoginConnection with the shared loginCallback, which shows progress, error text or a web
 * view and decides whether to finish. passedId and the last-try provider values in
 * IDPPreferenceManager carry state from a failed attempt to its retry or redisplay.
 */
package com.navercorp.nid.login.normal

import simpleid.SimpleIdCallback
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.binding.LoginBinding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.idp.IDPCallback
import com.navercorp.nid.idp.IDPLoginContext
import com.navercorp.nid.idp.IDPPreferenceManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.naver.login.idp.IDPType
import com.nhn.android.login.NLoginConfigurator
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NaverLoginSdk
import com.nhn.android.login.NLoginGlobalStatus
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.NaverNidConnection
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.nhn.android.login.data.LoginErrorCode
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.ext.requestFocusTextView
import com.navercorp.nid.login.popup.DeleteAccountPopup
import com.navercorp.nid.login.popup.MaxCountPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.simple.NidEditText
import com.navercorp.nid.login.simple.SimpleIdAdapter
import com.navercorp.nid.login.simple.SimpleIdItemDecoration
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NetworkState
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnLoginSuccess
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Login screen activity. Callers build its launch intent with the companion factories and read
 * isLoginSuccess, fullId and landing_url from the result intent.
 */
@Keep
class NidLoginActivity : NidActivityBase() {

    /**
     * Intent factories and keys shared with callers; initData reads back the extra names written
     * here.
     */
    @Keep
    companion object {
        const val TAG = "NidLoginActivity"

        /**
         * Saved-instance-state key for isLoginActivityStarted, so the once-only work in onResume
         * is not repeated after a state restore.
         */
        const val INSTANCE_STATE_RUN_ONLY_ONCE = "IsLoginActivityStarted"
        /**
         * Read from the launch intent in initData and copied unchanged into every successful
         * result intent.
         */
        const val INTENT_LANDING_URL = "landing_url"

        /**
         * Builds the launch intent for the two presentation modes. The non-modal intent carries no
         * extras, so initData falls back to its defaults: ID field enabled, no simple-ID list, not
         * auth-only. The modal extras set the same three values, so both branches give the same
         * flags and differ only in whether the extras are present.
         */
        fun getIntent(
            context: Context,
            isModalView: Boolean,
        ): Intent {
            val intent: Intent
            if (!isModalView) {
                intent = getDefaultIntent(context)
            } else {
                intent = Intent(context, NidLoginActivity::class.java)
                intent.putExtra("is_id_field_enable", true)
                intent.putExtra("is_token_update", false)
                intent.putExtra("is_auth_only", false)
            }
            return intent
        }

        /**
         * Full launch intent without a referrer, so initData keeps loginReferrer at "normal". A
         * non-null error text is shown as soon as the activity starts. The id becomes passedId,
         * which onResume writes into the ID field once.
         */
        fun getIntent(
            context: Context,
            isIdFieldEnable: Boolean,
            id: String?,
            msgTitle: String?,
            msgText: String?,
            isTokenUpdate: Boolean,
            isAuthOnly: Boolean,
        ): Intent {
            val intent = Intent(context, NidLoginActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("error_msg_title", msgTitle)
            intent.putExtra("error_msg_text", msgText)
            intent.putExtra("is_id_field_enable", isIdFieldEnable)
            intent.putExtra("is_token_update", isTokenUpdate)
            intent.putExtra("is_auth_only", isAuthOnly)
            return intent
        }

        /**
         * Same as the overload above plus login_referrer, which becomes the entry point of every
         * request. The value "tutorial" also turns on the Nelo log lines in initData and
         * onLoginEventDone.
         */
        fun getIntent(
            context: Context,
            isIdFieldEnable: Boolean,
            id: String?,
            msgTitle: String?,
            msgText: String?,
            isTokenUpdate: Boolean,
            isAuthOnly: Boolean,
            referrer: String?,
        ): Intent {
            val intent = Intent(context, NidLoginActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("error_msg_title", msgTitle)
            intent.putExtra("error_msg_text", msgText)
            intent.putExtra("login_referrer", referrer)
            intent.putExtra("is_id_field_enable", isIdFieldEnable)
            intent.putExtra("is_token_update", isTokenUpdate)
            intent.putExtra("is_auth_only", isAuthOnly)
            return intent
        }

        /**
         * Bare intent with no extras, so every flag in initData takes its default.
         */
        fun getDefaultIntent(context: Context): Intent {
            return Intent(context, NidLoginActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate before any init method runs; every view access below depends on it.
     */
    private lateinit var binding: LoginBinding

    /**
     * Wrappers around the ID and password views, created in initInputView. Until then they are
     * null, and every call on them is a safe call that does nothing.
     */
    private var editTextId: NidEditText? = null
    private var editTextPw: NidEditText? = null
    /**
     * Last keyboard state seen by keyboardListener, so it reacts only to open/closed transitions,
     * not to every layout pass.
     */
    private var isKeyboardOpen: Boolean = false
    private var isIDFieldChangeable: Boolean = false
    /**
     * Comes from "is_token_update". When false, initData hides the simple-ID list and updateView
     * skips the account lookup.
     */
    private var isShowSimpleIdList: Boolean = false
    /**
     * Guards the once-per-instance work in onResume; it is kept across state save and restore.
     */
    private var isLoginActivityStarted = false
    /**
     * Passed to tryNormalLogin as isAddIdAuthOnly; group IDs are refused when it is set.
     */
    private var isAuthOnly = false
    /**
     * Comes from "check_userstatus" and enables the cookie refresh on the first resume.
     */
    private var isCheckUserStatus = false
    /**
     * Stays "normal" unless the launch intent supplies login_referrer; each login request wraps it
     * in NidLoginEntryPoint.
     */
    private var loginReferrer = "normal"
    private var landingUrl: String? = null
    /**
     * Starts as the intent's id and is overwritten after every login result. It fills the ID
     * field, is left out of the simple-ID list, and is the fallback fullId on success.
     */
    private var passedId: String? = null

    /**
     * Shows a title/message error under the inputs. showErrorMessage runs first, then
     * removeErrorMessage sets the text view to GONE and empty before it is filled again. textMsg
     * only decides whether the view becomes visible: the view receives message alone, and the
     * title never appears in it.
     */
    fun setErrorMessage(title: String?, message: String?) {
        showErrorMessage(title, message)

        removeErrorMessage()

        var textMsg = ""
        if (!title.isNullOrEmpty() && !message.isNullOrEmpty()) {
            textMsg += title
            textMsg += "\n"
        } else {
            textMsg += title
        }
        textMsg += message
        if (textMsg.isNotEmpty()) {
            binding.errorMessageText.visibility = View.VISIBLE
            // setText는 message만 설정
            binding.errorMessageText.text = message
        }
    }

    /**
     * Shows the text that a LoginErrorCode resolves to for this context. A null or empty text
     * returns early and leaves the current error view as it was instead of clearing it.
     */
    fun setErrorMessage(loginErrorCode: LoginErrorCode) {
        val errorMsg = loginErrorCode.getValue(this)
        if (errorMsg.isNullOrEmpty()) {
            return
        }
        binding.errorMessageText.visibility = View.VISIBLE
        binding.errorMessageText.text = errorMsg
    }

    /**
     * Entry point for the sign-in button and for the IME done action.
     */
    private fun doLogin() {
        NidLog.d(TAG, "called doLogin()")

        // Missing text falls back to "". The id then goes through NaverAccount.getRidOfNaverEmail,
        // and every check and request below uses that result.
        val loginId = editTextId?.getText() ?: ""
        val id = NaverAccount.getRidOfNaverEmail(loginId) ?: ""
        val pw = editTextPw?.getText() ?: ""

        // When this check fails, no request is made and only MaxCountPopup is shown.
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(
                this,
                id,
            )
        ) {

            removeErrorMessage()

            // commit ID/PW to AutofillManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val autofillManager =
                    getSystemService(AutofillManager::class.java)
                // commit runs before the password field is cleared, so the autofill save sees the
                // typed values. It runs only when both the system service and the SDK flag allow
                // autofill.
                if (autofillManager.isEnabled && NaverLoginSdk.isEnableAutofill) {
                    NidLog.d(TAG, "doLogin() | autofillManager.commit()")
                    autofillManager.commit()
                }
            }

            // pw was already copied into a local, so clearing the field does not change the value
            // that the login call and the popup lambdas send.
            editTextPw?.setText("")

            // A group ID, NLoginConfigurator.isOtherSigningApp() being true, or an authenticator
            // on internal memory goes straight to login. In every other case a popup first offers
            // to log in anyway or to open this app's details settings.
            if (NaverAccount.isGroupId(id)) {
                tryDoLogin(id, pw)
            } else if (NLoginConfigurator.isOtherSigningApp()) {
                tryDoLogin(id, pw)
            } else if (NidAccountManager.isAnyAuthenticatorOnInternalMem(this)) {
                tryDoLogin(id, pw)
            } else {
                showPopup(
                    NidAppContext.getString(R.string.nloginglobal_simple_id_disappeared_when_reboot),
                    R.string.nloginglobal_common_just_login,
                    DialogInterface.OnClickListener { dialog, which ->
                        tryDoLogin(
                            id,
                            pw,
                        )
                    },
                    R.string.nloginglobal_simple_use_simple_signin,
                    DialogInterface.OnClickListener { dialog, which ->
                        val intent = Intent()
                        // This button only opens the system app-details page for this package; no
                        // login is attempted on that path.
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.parse("package:" + getPackageName())
                        startActivity(intent)
                    },
                )
            }
        } else {
            MaxCountPopup(this).show()
        }
    }

    private fun tryDoLogin(id: String, pw: String) {
        NidLog.d(TAG, "called tryDoLogin()")
        // While NidLoginManager reports a login in progress, the attempt is dropped with only a
        // developer toast.
        if (NidLoginManager.isBusy()) {
            NidAppContext.devToast("이미 로그인 진행 중 (개발버젼만나오는메시지)")
            return
        }
        editTextPw?.setText("")
        // isAuthOnly becomes isAddIdAuthOnly, and isAutoLogin and isSimpleLogin keep their default
        // of true.
        tryNormalLogin(id, pw, isAddIdAuthOnly = isAuthOnly, callback = loginCallback)
    }

    /**
     * Logs in with the stored token and secret of an account picked from the simple-ID list.
     * Without connectivity, checkConnectivity receives a callback that calls this method again
     * with the same arguments once a connection is available, and the current call returns.
     */
    private fun tryAddSharedAccount(id: String, callback: NaverLoginConnectionDefaultCallBack) {
        if (!NetworkState.checkConnectivity(
                this,
                true,
                { isConnectionAvailable: Boolean ->
                    if (isConnectionAvailable) {
                        tryAddSharedAccount(id, callback)
                    }
                },
            )
        ) {
            return
        }

        // runCatching covers reading the token and secret as well as the request. Only a
        // SecurityException gives feedback: a toast, posted on the main dispatcher, that names the
        // authenticator app.
        kotlin.runCatching {
            NaverLoginConnection.requestLoginByToken(
                this,
                id,
                NidAccountManager.getToken(id),
                NidAccountManager.getTokenSecret(id),
                false,
                NidLoginEntryPoint(loginReferrer),
                callback,
                null,
            )
        }.onFailure { e ->
            if (e is SecurityException) {
                NidLog.w(TAG, e)
                CoroutineScope(Dispatchers.Main).launch {
                    NidAppContext.toast(
                        java.lang.String.format(
                            NidAppContext.getString(R.string.nid_simple_id_security_exception),
                            NidAccountManager.getAuthenticatorAppName(this@NidLoginActivity),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Chooses one of three requests for typed credentials, all reporting to callback. Connectivity
     * is checked first, with the same retry-on-reconnect pattern as tryAddSharedAccount.
     */
    private fun tryNormalLogin(
        id: String,
        pw: String,
        isAutoLogin: Boolean = true,
        isSimpleLogin: Boolean = true,
        isAddIdAuthOnly: Boolean,
        callback: NaverLoginConnectionDefaultCallBack,
    ) {
        NidLog.d(TAG, "called tryNormalLogin()")
        if (!NetworkState.checkConnectivity(
                this,
                true,
                { isConnectionAvailable: Boolean ->
                    if (isConnectionAvailable) {
                        tryNormalLogin(
                            id,
                            pw,
                            isAutoLogin,
                            isSimpleLogin,
                            isAddIdAuthOnly,
                            callback,
                        )
                    }
                },
            )
        ) {
            return
        }

        // A group ID is refused with a popup when the attempt is auth-only or group IDs are
        // disabled in LoginDefine. If useGroupId is true, only isAddIdAuthOnly can have caused the
        // refusal, so the simple-ID message is shown; if it is false, the general not-available
        // message is shown.
        if (NaverAccount.isGroupId(id)) {
            if (isAddIdAuthOnly || !com.nhn.android.login.LoginDefine.useGroupId) {
                showPopup(
                    if (com.nhn.android.login.LoginDefine.useGroupId) {
                        R.string.nid_group_id_not_available_simple_id
                    } else {
                        R.string.nloginglobal_signin_group_id_not_available_msg
                    },
                    negativeButtonResId = null,
                )
            } else {
                NaverLoginConnection.requestLogin(
                    this,
                    null,
                    id,
                    pw,
                    "",
                    "",
                    isAutoLogin,
                    false,
                    NidLoginEntryPoint(loginReferrer),
                    callback,
                )
            }
        } else if (NidAccountManager.isAbleAddingSimpleLoginAccount(this, id)) {
            // When another simple-login account can still be added, the token login request is
            // used; it is the only route that forwards isAddIdAuthOnly. Otherwise a plain
            // requestLogin is sent.
            NaverLoginConnection.requestGetTokenLogin(
                this,
                id,
                pw,
                "",
                "",
                isAddIdAuthOnly,
                isAutoLogin,
                false,
                NidLoginEntryPoint(loginReferrer),
                callback,
                null,
            )
        } else {
            NaverLoginConnection.requestLogin(
                this,
                null,
                id,
                pw,
                "",
                "",
                isAutoLogin,
                false,
                NidLoginEntryPoint(loginReferrer),
                callback,
            )
        }
    }

    /**
     * Sends a provider token to the server after a connectivity check with the same retry pattern.
     * A null or empty token stops here with a toast. An encoding failure in
     * processSnsLoginOnActivityResult also ends here, because it leaves the token as "".
     */
    private fun trySnsLogin(
        idpType: IDPType,
        snsId: String?,
        snsToken: String?,
        snsIdToken: String?,
        requesting_update_user_info: Boolean,
        callback: NaverLoginConnectionDefaultCallBack,
    ) {
        if (!NetworkState.checkConnectivity(
                this,
                true,
                {
                        isConnectionAvailable: Boolean ->
                    if (isConnectionAvailable) {
                        trySnsLogin(
                            idpType,
                            snsId,
                            snsToken,
                            snsIdToken,
                            requesting_update_user_info,
                            callback,
                        )
                    }
                },
            )
        ) {
            return
        }

        if (snsToken.isNullOrEmpty()) {
            NidAppContext.toast(R.string.nid_idp_token_empty)
            return
        }

        NaverLoginConnection.requestLoginBySnsToken(
            this,
            idpType,
            snsId,
            snsToken,
            snsIdToken,
            requesting_update_user_info,
            false,
            callback,
        )
    }

    /**
     * Copies the launch extras into fields. It runs after initView and initInputView, so
     * setErrorMessage and the recycler view setup find the bound views ready. Missing extras
     * default to: ID field enabled, simple-ID list off, not auth-only, no status check.
     */
    private fun initData() {
        isIDFieldChangeable = intent.getBooleanExtra("is_id_field_enable", true)
        isShowSimpleIdList = intent.getBooleanExtra("is_token_update", false)
        isAuthOnly = intent.getBooleanExtra("is_auth_only", false)
        isCheckUserStatus = intent.getBooleanExtra("check_userstatus", false)

        val nLoginReferrer = intent.getStringExtra("login_referrer")
        if (nLoginReferrer != null) {
            loginReferrer = nLoginReferrer
        }

        // Logs the raw extra, which may be null even though loginReferrer then stays "normal".
        NidLog.e(TAG, "Login Referrer is [$nLoginReferrer]")

        if (nLoginReferrer == "tutorial") {
            NidNelo.log("NaverLogin::called NidLoginActivity in Tutorial")
        }

        landingUrl = intent.getStringExtra(INTENT_LANDING_URL)

        // passedId is only stored here; the first onResume writes it into the ID field.
        passedId = intent.getStringExtra("id")
        val errMsgTitle = intent.getStringExtra("error_msg_title")
        val errMsgText = intent.getStringExtra("error_msg_text")
        // Only the text decides whether an error is shown, so a title without text is ignored.
        if (errMsgText != null) {
            setErrorMessage(errMsgTitle, errMsgText)
        }

        // The layout manager and item decoration are set once here; updateView later only replaces
        // the adapter.
        if (isShowSimpleIdList) {
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            binding.recyclerView.addItemDecoration(SimpleIdItemDecoration())
        } else {
            binding.simpleLoginLayout.visibility = View.GONE
        }
    }

    /**
     * Wires the buttons and decides which of the social login and found/join views are visible.
     */
    private fun initView() {
        binding.backButton.setOnClickListener { v: View? ->
            NidNClicks.send(NClickCode.LOG_BACK_PRESS)
            finish()
        }

        binding.signInButton.transformationMethod = null
        // Sends a different click code on Korean and non-Korean devices, then runs doLogin.
        binding.signInButton.setOnClickListener { v: View? ->
            NidNClicks.send(
                if (DeviceUtil.isKorean(this)) {
                    NClickCode.LOG_LOGIN_BUTTON
                } else {
                    NClickCode.LEN_LOGIN_BUTTON
                },
            )
            doLogin()
        }

        // Social login icons
        if (DeviceUtil.isKorean(this) || !NaverLoginSdk.isEnableSocialLogin) {
            // On Korean devices, or when the SDK has social login off, the provider icons never
            // appear, and updateView may show the found/join view again.
            binding.socialLoginContainer.visibility = View.GONE
        } else {
            // Otherwise the icons appear and the found/join links move to the footer. updateView
            // keeps this layout when there is no simple-ID list to show.
            binding.socialLoginContainer.visibility = View.VISIBLE
            binding.footerFoundAndJoinView.visibility = View.VISIBLE
            binding.foundAndJoinView.visibility = View.GONE

            // Each run replaces the shared IDPLoginContext instance. launcher is already set
            // because property initializers run before onCreate. The launcher lambda later reaches
            // this same instance through IDPLoginContext.instance.
            IDPLoginContext.instance =
                IDPLoginContext(
                    this,
                    launcher,
                    object : IDPCallback {
                        override fun onSuccess(
                            type: IDPType,
                            token: String?,
                            id: String?,
                            idToken: String?,
                        ) {
                            // The extras use the same keys that processSnsLoginOnActivityResult
                            // reads. Passing isOnGoing as true makes that method also store them
                            // as the last try.
                            val data = Intent()
                            data.putExtra("SNS_NAME", type.toString())
                            data.putExtra("SNS_TOKEN", token)
                            data.putExtra("SNS_ID", id)
                            data.putExtra("SNS_ID_TOKEN", idToken)
                            processSnsLoginOnActivityResult(true, false, data)
                        }

                        override fun onFailure(
                            resultCode: Int,
                            errorMessage: String?,
                        ) {
                            // Each failure code maps to a toast, except 701, which is ignored. For
                            // 700 the provider's message is used, with a fixed text when it is
                            // null.
                            when (resultCode) {
                                700 -> NidAppContext.toast(
                                    errorMessage ?: "SNS error",
                                )

                                701 -> {
                                } // do nothing

                                0 -> NidAppContext.toast(
                                    R.string.nid_idp_cancel,
                                )

                                -1 -> NidAppContext.toast(
                                    R.string.nid_idp_no_data,
                                )

                                else -> NidAppContext.toast(
                                    R.string.nid_idp_no_result,
                                )
                            }
                        }
                    },
                )
        }

        // 키보드 Open & Close 버튼
        binding.keyboardOpenLayout.visibility =
            if (DeviceUtil.isKorean(this)) View.VISIBLE else View.GONE
        // The open and close buttons swap keyboardOpenLayout and keyboardLayout, so after either
        // click exactly one of the two is visible.
        binding.keyboardOpenLayout.setOnClickListener { v: View? ->
            NidNClicks.send(NClickCode.LOG_KEYBOARD_OPEN)
            binding.keyboardOpenLayout.visibility = View.GONE
            binding.keyboardLayout.visibility = View.VISIBLE
        }
        binding.keyboardCloseLayout.setOnClickListener { v: View? ->
            NidNClicks.send(NClickCode.LOG_KEYBOARD_CLOSE)
            binding.keyboardLayout.visibility = View.GONE
            binding.keyboardOpenLayout.visibility = View.VISIBLE
        }

        // Inside the Naver app the whole footer is hidden.
        if (AppUtil.isNaverApp()) {
            binding.footerView.visibility = View.GONE
        }
    }

    /**
     * Wraps each input in a NidEditText together with its layout, icon and delete button, then
     * wires the done action, sign-in enablement and autofill.
     */
    private fun initInputView() {
        editTextId =
            NidEditText(
                this,
                NidEditText.Type.ID,
                binding.idLayout,
                binding.idIcon,
                binding.idInput,
                binding.deleteIdButton,
            ).apply { setNClickCode(NClickCode.LOG_INPUT_ID) }
        editTextPw =
            NidEditText(
                this,
                NidEditText.Type.PW,
                binding.pwLayout,
                binding.pwIcon,
                binding.pwInput,
                binding.deletePwButton,
            ).apply { setNClickCode(NClickCode.LOG_INPUT_PW) }

        // The done key signs in only when the button is enabled, so it follows the same
        // both-fields-filled rule. Returning false otherwise leaves the key to default handling.
        editTextPw?.setOnEditorActionListener(
            TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!binding.signInButton.isEnabled) {
                        return@OnEditorActionListener false
                    }
                    doLogin()
                    return@OnEditorActionListener true
                }
                return@OnEditorActionListener false
            },
        )

        // Both watchers only recompute sign-in enablement after each edit.
        binding.idInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) { // no-op
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) { // no-op
                }

                override fun afterTextChanged(s: Editable?) {
                    enableSignInButton()
                }
            },
        )
        binding.pwInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) { // no-op
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) { // no-op
                }

                override fun afterTextChanged(s: Editable?) {
                    enableSignInButton()
                }
            },
        )

        binding.idInput.requestFocusTextView()

        // The autofill switches exist from Android O on; below that nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val autofillManager =
                getSystemService(AutofillManager::class.java) as AutofillManager
            // Both fields get the same setting, which is on only if the system service is enabled
            // and NaverLoginSdk.isEnableAutofill is set.
            if (autofillManager.isEnabled && NaverLoginSdk.isEnableAutofill) {
                NidLog.d("NidSimpleIdAddActivity", "initView() | isEnableAutofill()")

                // allow autofill
                editTextId?.enableAutofill()
                editTextPw?.enableAutofill()
            } else {
                // disallow autofill
                editTextId?.disableAutofill()
                editTextPw?.disableAutofill()
            }
        }
    }

    /**
     * Display height, read once on first use inside keyboardListener. onConfigurationChanged
     * recreates the activity, so after a rotation the new instance reads a fresh value.
     */
    private val screenHeight by lazy {
        binding.root.context.resources.displayMetrics.heightPixels
    }

    /**
     * Infers the soft keyboard from the visible window frame: a bottom edge above the display
     * height means something covers the lower part. For example, with a 2400 px display, a frame
     * ending at 1500 marks the keyboard open. A later frame ending at 2400 marks it closed and
     * calls onKeyboardHidden on both inputs. Registered in onResume and removed in onPause.
     */
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        NidLog.d(TAG, "called OnGlobalLayoutListener")
        val rect = Rect()
        binding.root.getWindowVisibleDisplayFrame(rect)
        if (screenHeight <= rect.bottom) {
            if (isKeyboardOpen) {
                NidLog.d(TAG, "키보드 닫힘")
                // keyboard closed
                isKeyboardOpen = false
                editTextId?.onKeyboardHidden()
                editTextPw?.onKeyboardHidden()
            }
        } else {
            if (!isKeyboardOpen) {
                NidLog.d(TAG, "키보드 열림")
                // keyboard opened
                isKeyboardOpen = true
            }
        }
    }

    /**
     * The button is enabled only when both fields hold text, and its text color follows the
     * enabled state.
     */
    private fun enableSignInButton() {
        val textId = editTextId?.getText()
        val textPw = editTextPw?.getText()
        binding.signInButton.isEnabled = !textId.isNullOrEmpty() && !textPw.isNullOrEmpty()

        val signInButton = binding.signInButton
        val color = if (signInButton.isEnabled) {
            ContextCompat.getColor(binding.root.context, R.color.normal_login_text_sign_in_enabled)
        } else {
            ContextCompat.getColor(binding.root.context, R.color.normal_login_text_sign_in_disabled)
        }
        signInButton.setTextColor(color)
    }

    /**
     * Hides the error text and empties it.
     */
    private fun removeErrorMessage() {
        binding.errorMessageText.visibility = View.GONE
        binding.errorMessageText.text = ""
    }

    // result from callback
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        NidLog.d(TAG, "called launcher")
        // Forwards every activity result to the callback of the current IDPLoginContext; with no
        // context or callback, the result is dropped. The launcher is registered as a property so
        // registration happens before the activity starts, as the Activity Result API requires.
        val idpContext = IDPLoginContext.instance
        NidLog.d(TAG, "launcher | callback : ${idpContext?.callback}")
        idpContext?.callback?.invoke(result.data)
    }

    /**
     * Builds the provider login from either a fresh result or the last stored try. With isOnGoing
     * true, it reads data, URL-encodes the access token and saves provider, token and user id.
     * With false, it reads those saved values back and sends an empty ID token. The web view
     * retries in onActivityResult depend on this stored state.
     */
    private fun processSnsLoginOnActivityResult(
        isOnGoing: Boolean,
        isUpdateUserInfo: Boolean,
        data: Intent?,
    ) {
        NidLog.d("IDP_ENABLE", "called processSnsLoginOnActivityResult()")
        var snsId: String?
        var idToken: String?
        val idPType: IDPType
        var encodedAccessToken: String? = ""

        if (isOnGoing) {
            idPType = IDPType.fromValue(data?.getStringExtra("SNS_NAME"))
            snsId = data?.getStringExtra("SNS_ID")
            idToken = data?.getStringExtra("SNS_ID_TOKEN")

            NidLog.d("IDP_ENABLE", "idpType : $idPType")
            NidLog.d("IDP_ENABLE", "snsId : $snsId")
            NidLog.d("IDP_ENABLE", "snsIdToken : ${if (idToken.isNullOrEmpty()) "empty" else "(hidden)"}")

            // A missing SNS_TOKEN makes URLEncoder.encode throw, as does any other encoding
            // failure. The token then stays "" and is still saved, and after this error toast
            // trySnsLogin stops with its empty-token toast.
            kotlin.runCatching {
                encodedAccessToken = URLEncoder.encode(data?.getStringExtra("SNS_TOKEN"), "UTF-8")
            }.onFailure { e ->
                NidLog.e(TAG, "encoding failed, msg:${e.message}")
                NidAppContext.toast("SNS encoding error, msg:${e.message}")
            }

            IDPPreferenceManager.setLastTryIdProvider(idPType.toString())
            IDPPreferenceManager.setLastTryAccessToken(encodedAccessToken)
            IDPPreferenceManager.setLastTryUserId(snsId)
        } else {
            idPType = IDPType.fromValue(IDPPreferenceManager.getLastTryIdProvider())
            encodedAccessToken = IDPPreferenceManager.getLastTryAccessToken()
            snsId = IDPPreferenceManager.getLastTryUserId()
            idToken = ""
        }

        trySnsLogin(idPType, snsId, encodedAccessToken, idToken, isUpdateUserInfo, loginCallback)
    }

    /**
     * Shared callback for every login request in this activity; it is created with this activity
     * when the activity is constructed.
     */
    private val loginCallback = object : NaverLoginConnectionDefaultCallBack(this) {
        override fun onExceptionOccured(e: Exception?) {
            super.onExceptionOccured(e)
            // Progress is hidden after the base class has handled the exception.
            hideProgress()
        }

        override fun onRequestStart(loginType: LoginType?, id: String?) {
            super.onRequestStart(loginType, id)

            // GET_TOKEN_NOCOOKIE requests show the adding-token title; all others show signing-in.
            val titleId = if (LoginType.GET_TOKEN_NOCOOKIE == loginType) {
                R.string.nloginglobal_adding_token
            } else {
                R.string.nloginglobal_signin_signing_in
            }
            showProgress(titleId)
        }

        override fun onResult(loginType: LoginType?, id: String?, result: LoginResult?) {
            // A result without a full id is passed on as XID, both to the base class and to every
            // branch below. For example, a failed TOKEN attempt without account info becomes XID,
            // so the TOKEN-specific error branch and the ID-field refill are skipped.
            val isFail = result?.mAccountInfo?.mNaverFullId == null
            val newLoginType = if (isFail) LoginType.XID else loginType
            super.onResult(newLoginType, id, result)
            hideProgress()

            // A null result ends here, after progress is hidden, with nothing else changed.
            if (result == null) return

            if (LoginType.GET_TOKEN_NOCOOKIE == newLoginType && result.isLoginSuccess()) {
                NidAppContext.toast(R.string.nloginglobal_token_added)
            }

            // This first result carries only the landing URL. On success, the block below replaces
            // it with one that also holds isLoginSuccess and fullId.
            if (result.isLoginSuccess()) {
                val intent = Intent()
                intent.putExtra(INTENT_LANDING_URL, landingUrl)
                setResult(RESULT_OK, intent)
            }

            val accountInfo = result.mLoginResultInfo
            // A web view requested by the server takes priority over error text. After it, a
            // failed TOKEN login shows its text only for COMMON_SIGNIN_USER_CANCEL_ERROR. An
            // explicit failure shows the server's title and text, and any other non-success shows
            // the text of its error code.
            if (accountInfo.mInAppViewUrl != null && accountInfo.isNeedShowWebView()) {
                NLoginGlobalUIManager.startWebviewActivity(
                    this@NidLoginActivity,
                    result.mLoginResultInfo.mInAppViewUrl,
                    true,
                    true,
                    id,
                    newLoginType,
                )
            } else if (!result.isLoginSuccess() && LoginType.TOKEN == newLoginType) {
                val errMsgTitle = result.mLoginResultInfo.mResultTitle
                var errMsgText = result.mLoginResultInfo.mResultText
                // An empty result text falls back to the text of the error code.
                if (errMsgText == null || errMsgText.isEmpty()) {
                    errMsgText = result.mLoginResultInfo.mErrorMsgCode.getValue(this@NidLoginActivity)
                }
                if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR == result.mLoginResultInfo.mErrorMsgCode) {
                    setErrorMessage(errMsgTitle, errMsgText)
                }
            } else if (result.isLoginFail()) {
                setErrorMessage(
                    result.mLoginResultInfo.mResultTitle,
                    result.mLoginResultInfo.mResultText,
                )
            } else if (!result.isLoginSuccess() && !result.isLoginFail()) {
                setErrorMessage(result.mLoginResultInfo.mErrorMsgCode)
            }

            // For every non-null result, success or not, the password is cleared and the keyboard
            // hidden.
            editTextPw?.setText("")
            NLoginGlobalUIManager.hideKeyboard(this@NidLoginActivity, binding.pwInput)

            var serverFullId: String? = null
            // Any exception while reading the effective id leaves serverFullId null.
            try {
                serverFullId = result.mAccountInfo.mEffectiveId
            } catch (ignored: Exception) {
            }

            // Setup AccountId
            if (!id.isNullOrEmpty()) {
                // The request's id wins over the server id. For example, an empty id with
                // effective id "user2" sets passedId to "user2"; if both are empty, passedId keeps
                // its old value.
                passedId = id
            } else if (!serverFullId.isNullOrEmpty()) {
                passedId = serverFullId
            }

            if (result.isLoginSuccess()) {
                // 전달받은 serverFullId 값이 비어 있다면 passedId 값을 이용한다.
                val intent = Intent()
                intent.putExtra("isLoginSuccess", true)
                // fullId prefers the server id and falls back to passedId; when both are empty,
                // fullId is left out.
                if (!serverFullId.isNullOrEmpty()) {
                    intent.putExtra("fullId", serverFullId)
                } else if (!passedId.isNullOrEmpty()) {
                    intent.putExtra("fullId", passedId)
                }
                intent.putExtra(INTENT_LANDING_URL, landingUrl)

                setResult(RESULT_OK, intent)
                NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(this@NidLoginActivity))

                // A token-only add always finishes here. Other successes also finish, unless a
                // login-success handler of the host app is ready. In that case the handler runs, the
                // activity stays open, and control falls through to updateView.
                if (LoginType.GET_TOKEN_NOCOOKIE == newLoginType) {
                    onLoginEventDone(true, id)
                    return
                } else {
                    val networkListener = NLoginGlobalStatus.loginSuccessHandler
                    if (networkListener != null && networkListener.readyStatus) {
                        networkListener.run(this@NidLoginActivity)
                    } else {
                        onLoginEventDone(true, id)
                        return
                    }
                }
            } else if (LoginType.TOKEN == newLoginType || LoginType.SNS_LOGIN == newLoginType) {
                // After a failed TOKEN or SNS_LOGIN attempt the ID field is refilled, and
                // updateView then leaves that id out of the simple-ID list.
                val presetId = passedId
                if (presetId != null && presetId.isNotEmpty()) {
                    // 실패한 계정의 id를 id 입력창에 다시 채운다.
                    editTextId?.setText(presetId)
                }
            }

            // Reached whenever the activity did not finish above, including a success that ran a
            // ready success handler.
            updateView()
        }
    }

    /**
     * Handles the delete and select actions of the simple-ID list rows.
     */
    private val simpleIdCallback = object : SimpleIdCallback {
        // Deletion waits for confirmation in DeleteAccountPopup. hasToDeleteServerData is carried
        // through to decide the server logout afterwards.
        override fun onDelete(id: String, hasToDeleteServerData: Boolean) {
            val deletePopup = DeleteAccountPopup(this@NidLoginActivity)
            deletePopup.setOnConfirmClickListener(
                View.OnClickListener {
                    onDeleteConfirmed(
                        deletePopup,
                        this@NidLoginActivity,
                        hasToDeleteServerData,
                        id,
                        it,
                    )
                },
            )
            deletePopup.show()
        }

        private fun onDeleteConfirmed(
            deletePopup: DeleteAccountPopup,
            activity: NidLoginActivity,
            hasToDeleteServerData: Boolean,
            id: String,
            view: View,
        ) {
            // Runs on the main dispatcher so the popup and progress change on the UI thread, then
            // moves the removal call to the IO dispatcher. removeAccount receives both a Boolean
            // and a Bundle callback; whichever runs refreshes the view and may request a logout.
            CoroutineScope(Dispatchers.Main).launch {
                deletePopup.dismiss()
                activity.showProgress(R.string.nloginglobal_deleting_token)

                val tokenCallback = AccountManagerCallback { future: AccountManagerFuture<Boolean> ->
                    onTokenDeleted(
                        this,
                        activity,
                        hasToDeleteServerData,
                        id,
                        future,
                    )
                }
                val bundleCallback = AccountManagerCallback { future: AccountManagerFuture<Bundle> ->
                    onBundleDeleted(
                        this,
                        activity,
                        hasToDeleteServerData,
                        id,
                        future,
                    )
                }
                withContext(Dispatchers.IO) {
                    NidAccountManager.removeAccount(
                        activity,
                        id,
                        true,
                        tokenCallback,
                        bundleCallback,
                        null,
                    )
                }
            }
        }

        // Reading future.result can throw, and any failure leaves tokenDeleted false, so the
        // delete-failed toast appears. The view refresh, progress hide and optional server logout
        // are posted to the main dispatcher whether or not the deletion succeeded.
        private fun onTokenDeleted(
            scope: CoroutineScope,
            activity: NidLoginActivity,
            hasToDeleteServerData: Boolean,
            id: String,
            future: AccountManagerFuture<Boolean>,
        ) {
            var tokenDeleted = false
            kotlin.runCatching { tokenDeleted = future.result }.onFailure {
                if (it is Exception) {
                    NidLog.w(TAG, it)
                }
            }

            CoroutineScope(Dispatchers.Main).launch {
                activity.updateView()
                activity.hideProgress()

                if (!tokenDeleted) {
                    NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
                }
                if (hasToDeleteServerData) {
                    NaverLoginConnection.requestLogout(
                        activity,
                        NidCookieManager.getInstance().getAllNidCookie(),
                        id,
                        false,
                        true,
                        null,
                        null,
                    )
                }
            }
        }

        // Same flow as onTokenDeleted, but for the Bundle form of the result. The deletion counts
        // as done only when the bundle holds KEY_BOOLEAN_RESULT set to true; a missing key counts
        // as failure.
        private fun onBundleDeleted(
            scope: CoroutineScope,
            activity: NidLoginActivity,
            hasToDeleteServerData: Boolean,
            id: String,
            future: AccountManagerFuture<Bundle>,
        ) {
            var tokenDeleted = false
            kotlin.runCatching {
                tokenDeleted = (future.result as Bundle).run {
                    when {
                        !containsKey(AccountManager.KEY_BOOLEAN_RESULT) -> false
                        else -> getBoolean(AccountManager.KEY_BOOLEAN_RESULT)
                    }
                }
            }.onFailure {
                if (it is Exception) {
                    NidLog.w(TAG, it)
                }
            }

            CoroutineScope(Dispatchers.Main).launch {
                activity.updateView()
                activity.hideProgress()

                if (!tokenDeleted) {
                    NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
                }
                // The logout request receives all NID cookies and the deleted id.
                if (hasToDeleteServerData) {
                    NaverLoginConnection.requestLogout(
                        activity,
                        NidCookieManager.getInstance().getAllNidCookie(),
                        id,
                        false,
                        true,
                        null,
                        null,
                    )
                }
            }
        }

        // Selecting a stored account logs in with its saved token through the shared
        // loginCallback.
        override fun onSelect(id: String) {
            tryAddSharedAccount(id, loginCallback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView and initInputView come before initData, because initData may show an error
        // message and configures the recycler view; all three need binding set first.
        initView()
        initInputView()

        initData()
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the simple-ID list on every resume, so it reflects the account store each time
        // the screen returns.
        updateView()

        // Paired with the removal in onPause, so at most one keyboard listener is registered at a
        // time.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)

        // onRestoreInstanceState runs before onResume, so a restored instance already has the flag
        // set and skips the cookie check and the preset.
        if (!isLoginActivityStarted) {
            // 쿠키 체크 기능은 최초 1회만
            isLoginActivityStarted = true
            if (isCheckUserStatus) {
                checkCookieOnActivityStarted()
            }

            // 전달 받은 Id값을 설정
            val presetId = passedId
            if (presetId != null && presetId.isNotEmpty()) {
                editTextId?.setText(presetId)
                editTextId?.setPreset(true)
            }
        }
    }

    /**
     * Acts only when an NID cookie exists: it refreshes the cookie with a progress indicator. If
     * the parsed response holds an in-app view URL, it opens that URL in the web view activity;
     * otherwise nothing is shown.
     */
    private fun checkCookieOnActivityStarted() {
        if (NidCookieManager.getInstance().isExistNidCookie()) {
            NaverNidConnection.refreshCookie(
                this,
                null,
                false,
                "start_activity",
                object : CommonConnectionCallBack() {
                    override fun onRequestStart() {
                        super.onRequestStart()
                        showProgress("")
                    }

                    override fun onResult(responseData: ResponseData?) {
                        super.onResult(responseData)
                        hideProgress()

                        val loginResult = LoginResult()
                        loginResult.setResponseData(responseData)
                        val inAppViewUrl = loginResult.mLoginResultInfo?.mInAppViewUrl
                        if (!inAppViewUrl.isNullOrEmpty()) {
                            NLoginGlobalUIManager.startWebviewActivity(
                                this@NidLoginActivity,
                                inAppViewUrl,
                                false,
                            )
                        }
                    }
                },
                LoginDefine.TIMEOUT,
            )
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the once-only flag written by onSaveInstanceState.
        isLoginActivityStarted = savedInstanceState.getBoolean(INSTANCE_STATE_RUN_ONLY_ONCE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(INSTANCE_STATE_RUN_ONLY_ONCE, isLoginActivityStarted)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Progress is hidden on destroy and on pause, so the indicator does not stay up after the
        // screen leaves the foreground.
        hideProgress()
    }

    override fun onPause() {
        super.onPause()
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        hideProgress()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreating rebuilds the views and the lazy screen height for the new configuration. Only
        // what is saved in instance state, such as the once-only flag, carries over.
        this.recreate()
    }

    /**
     * Finishes the activity. fullId is only logged, so the caller must set the result before
     * calling this.
     */
    private fun onLoginEventDone(isLoginSuccess: Boolean, fullId: String?) {
        NidLog.d(TAG, "called onLoginEventDone(isLoginSuccess, fullId)")
        NidLog.d(TAG, "onLoginEventDone(isLoginSuccess, fullId) | isLoginSuccess : $isLoginSuccess")
        NidLog.d(TAG, "onLoginEventDone(isLoginSuccess, fullId) | fullId : $fullId")

        if (loginReferrer == "tutorial" && isLoginSuccess) {
            NidNelo.log("NaverLogin::Successful Login in Tutorial")
        }
        finish()
    }

    /**
     * Lists the stored simple-login accounts when list mode is on and at least one account remains
     * after passedId is left out. For example, with stored accounts a and b and passedId a, only b
     * is listed. Each call builds a new adapter. Without a list, placement of the found/join view
     * depends on locale and the social-login flag, as in initView.
     */
    private fun updateView() {
        val accountIdList: ArrayList<String>?
        if (isShowSimpleIdList) {
            if (passedId.isNullOrEmpty()) {
                accountIdList = NidAccountManager.getAccountList()
            } else {
                accountIdList = NidAccountManager.getAccountListWithoutTarget(passedId)
            }

            if (!accountIdList.isNullOrEmpty()) {
                val simpleIdListAdapter =
                    SimpleIdAdapter(
                        this,
                        accountIdList,
                        simpleIdCallback,
                        null,
                    )
                binding.simpleLoginLayout.visibility = View.VISIBLE
                binding.recyclerView.adapter = simpleIdListAdapter
                binding.foundAndJoinView.visibility = View.GONE
                binding.footerFoundAndJoinView.visibility = View.VISIBLE
                return
            }
        }
        binding.simpleLoginLayout.visibility = View.GONE
        if (DeviceUtil.isKorean(this) || !NaverLoginSdk.isEnableSocialLogin) {
            binding.foundAndJoinView.visibility = View.VISIBLE
            binding.footerFoundAndJoinView.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        NidLog.d(TAG, "called onActivityResult(requestCode, resultCode, data)")
        NidLog.d(TAG, "onActivityResult(requestCode, resultCode, data) | requestCode : $requestCode")
        NidLog.d(TAG, "onActivityResult(requestCode, resultCode, data) | resultCode : $resultCode")
        NidLog.d(TAG, "onActivityResult(requestCode, resultCode, data) | data : $data")

        // Handles only request code 2, which the log below names NID_WEB_VIEW; any other code
        // returns at once.
        if (requestCode != 2) {
            return
        }
        if (requestCode == 2) {
            NidLog.d(
                TAG,
                "onActivityResult(requestCode, resultCode, data) | requestCode is NID_WEB_VIEW",
            )
            // 710 and 711 retry the provider login from the stored last try, and 711 also asks to
            // update user info. 720 finishes. An auth-fail result shows the returned title and
            // text. RESULT_OK shows the success toast when the web view reports a login.
            when (resultCode) {
                710 -> {
                    // retry SNS login with the stored provider and token
                    processSnsLoginOnActivityResult(false, false, null)
                    return
                }

                711 -> {
                    // retry SNS login with the stored provider and token, updating user info
                    processSnsLoginOnActivityResult(false, true, null)
                    return
                }

                720 -> {
                    finish()
                }
                NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL,
                -> {
                    val code = data?.getStringExtra(" RESULT_CODE")
                    val title = data?.getStringExtra(" RESULT_TITLE")
                    val resultText = data?.getStringExtra(" RESULT_TEXT")
                    NidLog.d(TAG, "code: $code, resultText: $resultText")
                    setErrorMessage(title, resultText)
                }
                RESULT_OK -> {
                    // The toast appears only if the web view set IS_LOGIN_SUCCESS; the result and
                    // finish handling below still runs for any RESULT_OK.
                    if (data?.getBooleanExtra("IS_LOGIN_SUCCESS", false) == true) {
                        NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(binding.root.context))
                    }
                }
            }
        }

        // Only RESULT_OK reaches this block; 720 and the auth-fail code stop after the when.
        if (resultCode == RESULT_OK) {
            NidLog.d(
                TAG,
                "onActivityResult(requestCode, resultCode, data) | resultCode is COMMON_LOGIN",
            )
            kotlin.runCatching {
                // callingActivity is the component that started this activity for a result, and it
                // is null otherwise; in that case the plain result code is passed on.
                val callingActivity: ComponentName? = callingActivity
                val callingActivityName =
                    if (callingActivity != null) callingActivity.className else null
                NidLog.d(
                    TAG,
                    "onActivityResult() | callingActivity : $callingActivityName",
                )

                // For these three simple-ID selection screens, the selected_id extra decides the
                // result: if it is empty or missing, the result is a cancel. Otherwise it becomes
                // both selected_id and fullId of a success intent. The first two names match
                // regardless of case, the third only exactly.
                if (callingActivityName?.endsWith(".OAuthLoginAddSimpleIdActivity", true) == true ||
                    callingActivityName?.endsWith(".OAuthLoginSelectSimpleIdActivity", true) == true ||
                    callingActivityName != null && callingActivityName.endsWith(".SelectSimpleSignInAccountActivity")
                ) {
                    val selectedId = data?.getStringExtra("selected_id")
                    NidLog.d(TAG, "onActivityResult() | selectedId : $selectedId")

                    if (selectedId == null || selectedId.isEmpty()) {
                        // Canceled
                        setResult(RESULT_CANCELED)
                    } else {
                        // Success
                        val successIntent = Intent()
                        successIntent.putExtra("selected_id", selectedId)
                        successIntent.putExtra("isLoginSuccess", true)
                        successIntent.putExtra("fullId", selectedId)
                        setResult(RESULT_OK, successIntent)
                    }
                } else {
                    setResult(resultCode)
                }
            }.onFailure {
                // Any failure while building the result reports a cancel.
                setResult(RESULT_CANCELED)
            }

            // Same rule as a direct login: a ready login-success handler runs instead of
            // finishing.
            val networkListener: NLoginGlobalUIHandlerOnLoginSuccess? = NLoginGlobalStatus.loginSuccessHandler
            if (networkListener != null && networkListener.readyStatus) {
                networkListener.run(this)
            } else {
                finish()
            }
        }
    }
}
