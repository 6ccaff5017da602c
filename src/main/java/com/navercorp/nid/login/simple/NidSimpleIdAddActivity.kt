/*
 * Lets the user enter an ID and password to add another simple-login account on this device.
 * onCreate inflates the binding, then initView wires the keyboard toggle, back and sign-in
 * buttons, and initInputView wraps both inputs in NidEditText and keeps the sign-in button in step
 * with their text. A sign-in goes from addSimpleId through requestLogin to NaverLoginConnection,
 * and SimpleIdLoginCallback reports back through showProgress, hideProgress, setErrorMessage and
 * finish. focusRequested is carried through saved instance state next to the focus given to the ID
 * field.
 */
package com.navercorp.nid.login.simple

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.login.binding.SimpleIdAddBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.nhn.android.login.NLoginGlobalStatus
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.nhn.android.login.data.LoginErrorCode
import com.navercorp.nid.login.popup.MaxCountPopup
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.utils.NetworkState
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnActivityStarted

internal class NidSimpleIdAddActivity : NidActivityBase() {

    /**
     * The input wrappers are built in initInputView and stay null until then, which is why later
     * code checks them before use.
     */
    private var idEditText: NidEditText? = null

    private var pwEditText: NidEditText? = null

    /**
     * This is set once the ID field has been given focus, written into the saved-state bundle
     * under KEY_LOGIN_ACTIVITY_STARTED, and read back in onRestoreInstanceState.
     */
    private var focusRequested = false

    /**
     * This is assigned in onCreate before initView runs; SimpleIdLoginCallback also reads pwInput
     * through it, so it must be set before any login result arrives.
     */
    lateinit var binding: SimpleIdAddBinding

    /**
     * It is created on first use in loginWithSimpleId, and one instance then serves every login
     * request sent from this screen.
     */
    private val loginCallback by lazy { SimpleIdLoginCallback(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NidLog.d(LOG_TAG, "called onCreate()")

        // When a global handler is registered and reports itself ready, it is run against this
        // activity before the layout is set.
        val assistive: NLoginGlobalUIHandlerOnActivityStarted? = NLoginGlobalStatus.activityStartedHandler
        if (assistive != null && assistive.readyStatus) {
            assistive.run(this)
        }

        // The soft keyboard stays hidden when the screen opens, even though the ID field is given
        // focus below.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding = SimpleIdAddBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        initView()
        initInputView()

        // In onCreate the flag is still the fresh false value, so the ID field receives focus and
        // the flag then records that this was done.
        if (!focusRequested) {
            focusRequested = true
            if (idEditText != null) {
                idEditText!!.setFocus(true)
            }
        }
    }

    private fun initView() {
        // The in-app keyboard toggle is offered only when DeviceUtil.isKorean returns true and
        // stays GONE otherwise; the open and close handlers each hide their own layout and show
        // the other one.
        binding.keyboardOpenLayout.setVisibility(if (DeviceUtil.isKorean(this)) View.VISIBLE else View.GONE)
        binding.keyboardOpenLayout.setOnClickListener(View.OnClickListener { view ->
            binding.keyboardOpenLayout.setVisibility(View.GONE)
            binding.keyboardLayout.setVisibility(View.VISIBLE)
        })
        binding.keyboardCloseLayout.setOnClickListener(View.OnClickListener { view ->
            binding.keyboardLayout.setVisibility(View.GONE)
            binding.keyboardOpenLayout.setVisibility(View.VISIBLE)
        })
        binding.backButton.setOnClickListener(View.OnClickListener { view ->
            finish()
        })
        // Clearing the transformation method drops any text transformation, such as all-caps, so
        // the label shows as written.
        binding.signInButton.setTransformationMethod(null)
        binding.signInButton.setOnClickListener(View.OnClickListener { view ->
            addSimpleId()
        })
    }

    fun initInputView() {
        idEditText = NidEditText(
            this,
            NidEditText.Type.ID,
            binding.idLayout,
            binding.idIcon,
            binding.idInput,
            binding.deleteIdButton
        )
        pwEditText = NidEditText(
            this,
            NidEditText.Type.PW,
            binding.pwLayout,
            binding.pwIcon,
            binding.pwInput,
            binding.deletePwButton
        )
        // Pressing IME Done in the password field submits only while the sign-in button is
        // enabled; returning false otherwise leaves the action to the default handling.
        pwEditText!!.setOnEditorActionListener(TextView.OnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                if (!binding.signInButton.isEnabled()) {
                    return@OnEditorActionListener false
                }
                addSimpleId()
                return@OnEditorActionListener true
            }
            false
        })
        // Both fields re-run updateSignInButtonState after every edit, so the button always
        // follows the current text.
        binding.idInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                updateSignInButtonState(this@NidSimpleIdAddActivity)
            }
        })
        binding.pwInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                updateSignInButtonState(this@NidSimpleIdAddActivity)
            }
        })
        // Autofill exists from API 26 (O), so below that neither enableAutofill nor
        // disableAutofill is called. Both fields get the same setting: enabled only when the
        // system AutofillManager is enabled and NaverLoginSdk.isEnableAutofill is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val autofillManager = getSystemService(
                AutofillManager::class.java
            )
            if (autofillManager.isEnabled() && NaverLoginSdk.isEnableAutofill) {
                NidLog.d(LOG_TAG, "initView() | isEnableAutofill()")
                if (idEditText != null) {
                    idEditText!!.enableAutofill()
                }
                if (pwEditText != null) {
                    pwEditText!!.enableAutofill()
                }
            } else {
                if (idEditText != null) {
                    idEditText!!.disableAutofill()
                }
                if (pwEditText != null) {
                    pwEditText!!.disableAutofill()
                }
            }
        }
    }

    // The sign-in button is enabled only while both ID and password are filled in.
    private fun updateSignInButtonState(nidSimpleIdAddActivity: NidSimpleIdAddActivity) {
        binding.signInButton.setEnabled(
            idEditText != null
                && !TextUtils.isEmpty(idEditText!!.getText())
                && pwEditText != null && !TextUtils.isEmpty(pwEditText!!.getText())
        )
        // The color is chosen after the enabled state is set, by reading isEnabled back, so the
        // color and the state always agree.
        binding.signInButton.setTextColor(
            ContextCompat.getColor(
                binding.getRoot()
                    .getContext(),
                if (binding.signInButton.isEnabled())
                    R.color.normal_login_text_sign_in_enabled
                else
                    R.color.normal_login_text_sign_in_disabled
            )
        )
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 is handled. Result code 720 closes this screen, while
        // NID_WEB_VIEW_AUTH_FAIL shows the title and text carried in the result Intent, which are
        // null when no data came back.
        if (requestCode == 2) {
            if (resultCode == 720) {
                finish()
            } else if (resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
                val code = data?.getStringExtra(" RESULT_CODE")
                val resultTitle = data?.getStringExtra(" RESULT_TITLE")
                val resultText = data?.getStringExtra(" RESULT_TEXT")
                NidLog.d(LOG_TAG, "code: $code, resultText: $resultText")
                showErrorMessage(resultTitle, resultText)
            }
        }
    }

    /**
     * This is the reconnect handler for NetworkState.checkConnectivity: when isConnected is true
     * it reissues the same request with the original arguments, and when it is false the request
     * is dropped.
     */
    private fun onNetworkReconnected(
        idStr: String,
        pwStr: String,
        checkValidId: Boolean,
        enableTencSimpleLogin: Boolean,
        enableByNaverId: Boolean,
        loginCallBack: NaverLoginConnectionDefaultCallBack,
        isConnected: Boolean,
    ) {
        if (isConnected) {
            requestLogin(
                idStr,
                pwStr,
                checkValidId,
                enableTencSimpleLogin,
                enableByNaverId,
                loginCallBack
            )
        }
    }

    /**
     * Each field's text is read, falling back to an empty string when its wrapper is null or
     * returns null.
     */
    private fun addSimpleId() {
        NidLog.d(LOG_TAG, "called addSimpleId()")

        var idStr = ""
        if (idEditText != null) {
            idStr = idEditText!!.getText() ?: ""
        }

        // The !! throws a NullPointerException if getRidOfNaverEmail returns null.
        idStr = NaverAccount.getRidOfNaverEmail(idStr)!!

        var pwStr = ""
        if (pwEditText != null) {
            pwStr = pwEditText!!.getText() ?: ""
        }

        if (NidAccountManager.isAbleAddingSimpleLoginAccount(this, idStr)) { // 단말에 취득 가능한 token 수가 남은 경우
            // On this path any earlier inline error is cleared and the password field is emptied;
            // pwStr already holds the typed value, so the request still uses it.
            binding.errorMessageText.setVisibility(View.GONE)
            binding.errorMessageText.setText("")

            if (pwEditText != null) {
                pwEditText!!.setText("")
            }

            // Group IDs, or a device where isAnyAuthenticatorOnInternalMem is true, go straight to
            // login. Otherwise a two-button popup first shows the
            // nloginglobal_simple_id_disappeared_when_reboot message: one button logs in anyway
            // through retryLoginWithId, and the other opens this app's settings page.
            if (NaverAccount.isGroupId(idStr) || NidAccountManager.isAnyAuthenticatorOnInternalMem(this)) {
                loginWithSimpleId(this@NidSimpleIdAddActivity, idStr, pwStr)
            } else {
                // These vals freeze the current var values for the dialog lambda, which runs
                // later.
                val finalIdStr = idStr
                val finalPwStr = pwStr
                showPopup(
                    NidAppContext.getString(R.string.nloginglobal_simple_id_disappeared_when_reboot),
                    R.string.nloginglobal_common_just_login,
                    { dialog, which ->
                        retryLoginWithId(
                            this@NidSimpleIdAddActivity,
                            finalIdStr,
                            finalPwStr,
                            dialog,
                            which
                        )
                    },
                    R.string.nloginglobal_simple_use_simple_signin,
                    { dialog, which -> openAppSettings(this@NidSimpleIdAddActivity, dialog, which) }
                )
            }
        } else {
            // When isAbleAddingSimpleLoginAccount returns false, only MaxCountPopup is shown and
            // no login request is sent.
            val popup = MaxCountPopup(this)
            popup.show()
        }
    }

    // Without connectivity the request is retried once the network comes back.
    fun requestLogin(
        loginId: String,
        password: String,
        checkValidId: Boolean,
        enableTencSimpleLogin: Boolean,
        enableByNaverId: Boolean,
        loginCallback: NaverLoginConnectionDefaultCallBack,
    ) {
        NidLog.d(LOG_TAG, "called doLogin()")

        // The body runs only when checkConnectivity returns true; otherwise the lambda passed to
        // it is what later reaches onNetworkReconnected.
        if (NetworkState.checkConnectivity(this, true, { isConnected ->
                onNetworkReconnected(
                    loginId,
                    password,
                    checkValidId,
                    enableTencSimpleLogin,
                    enableByNaverId,
                    loginCallback,
                    isConnected,
                )
            })
        ) {
            // A group ID is refused with a popup whose text depends on LoginDefine.USE_GROUP_ID,
            // and no request is sent.
            if (NaverAccount.isGroupId(loginId)) {
                showPopup(
                    if (LoginDefine.USE_GROUP_ID)
                        R.string.nid_group_id_not_available_simple_id
                    else
                        R.string.nloginglobal_signin_group_id_not_available_msg
                )
            } else if (NidAccountManager.isAbleAddingSimpleLoginAccount(this, loginId)) {
                // If another simple-login account can be added, a token login is requested;
                // otherwise a plain login is requested. Both tag the call with the add_account
                // entry point and report to the given callback.
                NaverLoginConnection.requestGetTokenLogin(
                    this, loginId,
                    password, "", "",
                    enableByNaverId, checkValidId, false,
                    NidLoginEntryPoint("add_account"), loginCallback, null,
                )
            } else {
                NaverLoginConnection.requestLogin(
                    this, null,
                    loginId, password, "", "",
                    checkValidId, false, NidLoginEntryPoint("add_account"), loginCallback,
                )
            }
        }
    }

    /**
     * The error is shown through showErrorMessage and also in the inline errorMessageText. The
     * inline view is reset first and then shown with message when the text joined from title and
     * message is not empty.
     */
    fun setErrorMessage(title: String?, message: String?) {
        showErrorMessage(title, message)

        binding.errorMessageText.setVisibility(View.GONE)
        binding.errorMessageText.setText("")

        var msg = StringBuilder()
        msg.append(title)
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            msg.append("\n")
        }
        msg.append(message)

        if (msg.toString().length > 0) {
            binding.errorMessageText.setVisibility(View.VISIBLE)
            binding.errorMessageText.setText(message)
        }
    }

    fun setErrorMessage(loginErrorCode: LoginErrorCode) {
        // The text is resolved through LoginErrorCode.getValue; a null or empty text leaves the
        // inline error view as it was.
        val message = loginErrorCode.getValue(this)
        if (message != null && message.length != 0) {
            binding.errorMessageText.setVisibility(View.VISIBLE)
            binding.errorMessageText.setText(message)
        }
    }

    /**
     * Progress is hidden on both pause and destroy, so the indicator does not outlast the visible
     * screen.
     */
    public override fun onDestroy() {
        super.onDestroy()
        NidLog.d(LOG_TAG, "called onDestroy()")
        hideProgress()
    }

    override fun onPause() {
        super.onPause()
        NidLog.d(LOG_TAG, "called onPause()")
        hideProgress()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        focusRequested = savedInstanceState.getBoolean(KEY_LOGIN_ACTIVITY_STARTED)
    }

    /**
     * Storing focusRequested lets a recreated activity get it back in onRestoreInstanceState,
     * which runs after onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_LOGIN_ACTIVITY_STARTED, focusRequested)
    }

    companion object {
        /**
         * The constant LOG_TAG.
         */
        const val LOG_TAG = "NidSimpleIdAddActivity"
        const val KEY_LOGIN_ACTIVITY_STARTED = "isLoginActivityStarted"

        /**
         * This lets SimpleIdLoginCallback reach the private password wrapper so it can clear the
         * field after a result.
         */
        fun getPwEditText(activity: NidSimpleIdAddActivity): NidEditText? {
            return activity.pwEditText
        }

        /**
         * loginWithSimpleId.
         *
         * @param simpleLoginId simpleLoginId.
         * @param pwStr         pwStr.
         */
        private fun loginWithSimpleId(
            activity: NidSimpleIdAddActivity,
            simpleLoginId: String,
            pwStr: String,
        ) {
            // The flags are fixed here: checkValidId false, enableTencSimpleLogin false and
            // enableByNaverId true, always with the activity's shared lazy loginCallback.
            activity.requestLogin(simpleLoginId, pwStr, false, false, true, activity.loginCallback)
        }

        /**
         * retryLoginWithId.
         *
         * @param simpleLoginId simpleLoginId.
         * @param pwStr         pwStr
         * @param dialog        dialog.
         * @param which         which.
         */
        private fun retryLoginWithId(
            activity: NidSimpleIdAddActivity,
            simpleLoginId: String,
            pwStr: String,
            dialog: DialogInterface?,
            which: Int,
        ) {
            // The dialog button runs the same login as the direct path in addSimpleId.
            loginWithSimpleId(activity, simpleLoginId, pwStr)
        }

        private fun openAppSettings(
            activity: NidSimpleIdAddActivity,
            dialog: DialogInterface?,
            which: Int,
        ) {
            // This opens the system app-details settings screen for this package, addressed by a
            // package: URI built from getPackageName.
            val intent = Intent()
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
            val uri = Uri.parse("package:" + activity.getPackageName())
            intent.setData(uri)
            activity.startActivity(intent)
        }
    }
}
