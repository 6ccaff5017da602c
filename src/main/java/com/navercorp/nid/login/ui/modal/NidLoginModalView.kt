/*
 * Shows the login bottom sheet, reads the ID and password from a form, and hands login requests to
 * NidLoginModalViewModel. That view model's LiveData outputs (completion, web URL, error text and
 * find-ID guide) are observed back into button state, toasts and a web browser launch. Social
 * logins and the web browser run through activity result launchers registered at construction, and
 * their results either feed loginByIDPAccessToken or close the modal. The activity-scoped
 * NidModalViewActivityViewModel supplies expired-case data in onViewCreated and receives
 * onSuccess, onCancel or a FIND_ID transaction when the modal ends. The binding lives from
 * onCreateView to onDestroyView, and a global layout listener added in onResume and removed in
 * onPause tracks the soft keyboard.
 */
package com.navercorp.nid.login.ui.modal

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.legacy.util.OTPUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.viewmodel.NidLoginModalViewModel
import com.navercorp.nid.login.ui.viewmodel.NidModalViewActivityViewModel
import com.navercorp.nid.login.ui.widget.NidLoginFormView
import com.navercorp.nid.login.ui.widget.NidModalHeaderView
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.toast.NidCustomToast
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidSystemInfo
import app.login.binding.LoginModalViewBinding
import login.broadcast.LoginBroadcaster
import login.popup.FindAndSignUpPopup
import app.nid.login.setAdjustResize

/**
 * 간편 로그인 모달의 UI를 담당하고 사용자 입력 이벤트를 처리합니다.
 *
 * 사용자 입력 이벤트
 * - 아이디 입력 : 아이디 입력창에 아이디를 입력합니다.
 * - 비밀번호 입력 : 비밀번호 입력창에 비밀번호를 입력합니다.
 * - 로그인 실행 : 로그인을 실행합니다.
 * - 소셜 로그인 : 구글,facebook,line 로그인을 실행합니다.
 */

class NidLoginModalView : BottomSheetDialogFragment() {

    companion object {
        /**
         * Tag passed to every NidLog call in this class.
         */
        const val TAG = "NidLoginModalView"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; members that dereference it with !! may
     * only run while the view exists.
     */
    internal var binding: LoginModalViewBinding? = null

    // 액티비티 범위의 뷰모델
    private val activityViewModel by activityViewModels<NidModalViewActivityViewModel>()
    /**
     * Scoped to this fragment, so its state ends with the modal, while activityViewModel is shared
     * with the host activity and carries the outcome back to it.
     */
    private val loginViewModel by viewModels<NidLoginModalViewModel>()

    /**
     * A ViewStub can be inflated only once, so the lazy delegate inflates it on first show and
     * reuses the same NidCustomToast afterwards; first use needs a live binding.
     */
    private val toastView: NidCustomToast by lazy {
        // stub 뷰를 전개하여 토스트 뷰를 생성
        binding!!.customToast.inflate() as NidCustomToast
    }

    /**
     * Created on first use with the fragment context and passed as the loading argument to both
     * view model login calls.
     */
    private val loadingView: LoginBroadcaster by lazy {
        LoginBroadcaster(
            requireContext()
        )
    }

    /**
     * 한국이고 네이버앱에서 사용하며 sim정보가 있을 때만 아이디 찾기 안내를 노출합니다.
     **/
    private val isGuideFindIdEnabled: Boolean by lazy {
        // Evaluated once on first read. For example, a Korean device in the Naver app but without
        // a SIM gives false, so onGuideFindIdChanged shows nothing even when the view model asks
        // for the guide.
        AppUtil.isNaverApp() && DeviceUtil.isKorean(requireContext()) && NidSystemInfo.hasSim()
    }

    /**
     * 웹뷰 액티비티의 결과를 처리하는 런처
     */
    private val webBrowserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onWebBrowserResult(result) }

    /*
    * IDP 로그인 관련 런처
    * */
    private val googleLoginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onGoogleResult(result) }

    /**
     * Like the other launchers, this is registered during construction because
     * registerForActivityResult must be called before the fragment is created. The Google, Line
     * and Facebook launchers are handed to socialLoginContainer in setupViews.
     */
    private val lineLoginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onLineResult(result) }

    private val facebookLoginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onFacebookResult(result) }

    /**
     * Built lazily with a LoginModalLinkListener that holds this fragment, the locale and a device
     * id. The header option icon shows it, and both keyboard close and onDestroyView dismiss it if
     * it is showing.
     */
    private val idpLoginHelper by lazy {
        FindAndSignUpPopup(
            requireContext(),
            LoginModalLinkListener(
                DeviceUtil.getLocale(requireContext()),
                DeviceUtil.getUniqueDeviceIdAceClient(requireContext()),
                this,
            ),
        )
    }

    /**
     * Full display height in pixels, read once; onGlobalLayout compares it with the visible frame
     * bottom to detect the keyboard.
     */
    private val screenHeight by lazy { binding!!.root.context.resources.displayMetrics.heightPixels }
    /**
     * Last keyboard state seen by onGlobalLayout, so the close handling runs only on a
     * shown-to-hidden transition.
     */
    private var keyboardShown: Boolean = false

    /**
     * 모달뷰 전체 사이즈의 변화가 있을 때 실행할 리스너
     * 예시) 키보드가 올라가면, 모달뷰의 전체 사이즈는 그대로지만 키보드가 올라온만큼 비율이 줄어서 겉보기 사이즈가 작아짐.
     **/
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Held in a field so that the same instance added in onResume can be removed in onPause.
        onGlobalLayout()
    }

    /*
    * 간편 만료로 진입 시 전달받는 정보
    * */
    private var userId: String? = null
    /**
     * Filled from fetchDataWhenExpiredCase in onViewCreated before setupViews reads userId and
     * toastMessage.
     */
    private var toastMessage: String? = null
    /**
     * Passed as isLoginKeep to loginAndGetToken; it stays false unless the expired-case data sets
     * it.
     */
    private var keepLoginEnabled: Boolean = false

    /**
     * Runs on a button tap or the IME done action. It commits autofill, drops focus and hides the
     * keyboard, then stops with a toast if the app is on external storage or the ID is at the
     * simple-login account limit. Otherwise it shows the button spinner and asks the view model
     * for a token. The outcome returns through isLoginCompleted, webViewUrl or errorMessage, whose
     * observers hide the spinner again.
     */
    private fun login() {
        // 로그인 입력 이벤트
        NidNClicks.send("modallog.login")
        // 입력한 아이디 정보
        val id = binding!!.loginForm.username

        // 입력한 패스워드 정보
        val pw = binding!!.loginForm.password

        // AutofillManager exists only from API 26, so older devices skip the autofill step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val afm = requireContext().getSystemService(AutofillManager::class.java)

            // 자동완성 입력 데이터 저장
            if (afm!!.isEnabled && NaverLoginSdk.isEnableModalViewAutofill) {
                // commit() ends the current autofill session with the values just entered.
                afm.commit()
                binding!!.loginForm.enableAutofill()
            }
        }

        // Focus is dropped and the keyboard hidden even when one of the checks below returns
        // early.
        binding!!.loginForm.clearFocus()
        val imm = binding!!.root.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(binding!!.root.windowToken, 0)

        // Both checks run before showLoading, so an early return leaves no spinner that would need
        // hiding.
        if (loginViewModel.isInstalledExternalStorage()) {
            // 외장 메모리 설치
            toastView.show("현재 앱이 외장 메모리에 설치되어 간편 로그인을 이용할 수 없습니다.\n앱을 내장 메모리로 이동하고 간편 로그인을 이용하시겠습니까?")
            return
        }

        /**
         * 계정 등록 최대 수 제한에 도달한 경우 실행할 예외처리
         **/
        if (loginViewModel.isAlreadySimpleLoginMaximum(id)) {
            toastView.show(binding!!.root.context.getString(R.string.nid_modal_toast_simple_account_max))
            return
        }

        // Hidden again by onLoginCompleted, onWebUrl or onErrorMessage, each of which calls
        // hideLoading first.
        binding!!.button.showLoading()

        val context = binding!!.root.context
        // Device keys, OTP and locale are read at call time, and the ID and password are the form
        // values captured above.
        loginViewModel.loginAndGetToken(
            id = id,
            pw = pw,
            serialDeviceKey = DeviceUtil.getUniqueDeviceId(context),
            serialAceDeviceKey = DeviceUtil.getUniqueDeviceIdAceClient(context),
            otpe = OTPUtil.getOTP(context),
            locale = DeviceUtil.getLocale(context),
            isLoginKeep = keepLoginEnabled,
            loadingDialog = loadingView
        )
    }

    /**
     * Infers the keyboard state from the window's visible frame rather than from any keyboard
     * callback, and acts only when that state changes.
     */
    private fun onGlobalLayout() {
        /**
         * 가시영역 좌표와 스크린 높이를 비교한다.
         * 키보드가 올라왔는지 여부를 알 수 있다.
         * */
        NidLog.d(TAG, "called OnGlobalLayoutListener")
        val r = Rect()
        binding!!.root.getWindowVisibleDisplayFrame(r)

        // If the visible bottom reaches the screen height, the keyboard is treated as hidden.
        // Example: screenHeight 2400 with r.bottom 2400 means closed, while r.bottom 1500 means
        // about 900 pixels are covered, so open.
        if (screenHeight <= r.bottom) {
            if (keyboardShown) {
                //키보드가 올라가 있다가 내려올때
                NidLog.d(TAG, "키보드 닫힘")
                // On the open-to-closed change, the popup is dismissed and the form is told the
                // keyboard closed; further layouts while closed repeat none of this.
                keyboardShown = false

                //팝업이 있는 경우는 닫기
                idpLoginHelper.dismissIfShowing()

                binding!!.loginForm.onKeyboardClosed()
                binding!!.loginForm.clearFocus()
            }
        } else {
            if (!keyboardShown) {
                //키보드가 올라올때
                NidLog.d(TAG, "키보드 열림")

                // Opening only records the state; nothing else reacts to it here.
                keyboardShown = true
            }
        }
    }

    /**
     * Reached from the find-ID guide toast. It logs the click, asks the activity view model for a
     * FIND_ID transaction, then dismisses rather than cancels, so activityViewModel.onCancel is
     * not called.
     */
    private fun onPasswordlessClick(unused: View) {
        // findaccount 입력 이벤트
        NidNClicks.send("modallog.passwordless")
        activityViewModel.onTransaction(NidModalViewType.FIND_ID)
        dismissAllowingStateLoss()
    }

    /**
     * Unlike onGoogleResult, it passes every result code to the provider. A null intent, including
     * when facebookIDProvider is null, shows the no-result toast; otherwise the intent is sent to
     * loginByIDPAccessToken as a login.
     */
    private fun onFacebookResult(result: ActivityResult) {
        NidLog.d(TAG, "called facebookLoginLauncher()")
        NidLog.d(TAG, "facebookLoginLauncher() | resultCode : " + result.resultCode)
        val idpIntent = NaverLoginSdk.facebookIDProvider
            ?.onActivityResult(Activity.RESULT_OK, result.resultCode, result.data)
        if (idpIntent != null) {
            NidLog.d(TAG, "facebookLoginLauncher() | idpIntent : $idpIntent")
            loginViewModel.loginByIDPAccessToken(
                isLogin = true,
                isWebLogin = false,
                intent = idpIntent,
                otpe = OTPUtil.getOTP(requireContext()),
                serialDeviceKey = DeviceUtil.getUniqueDeviceId(requireContext()),
                locale = DeviceUtil.getLocale(requireContext()),
                loadingView = loadingView
            )
        } else {
            toastView.show(binding!!.root.context.getString(R.string.nid_idp_no_result))
        }
    }

    /**
     * The spinner is hidden for both outcomes. Only true closes the modal, reports success to the
     * activity view model and shows the success toast through the app context.
     */
    private fun onLoginCompleted(isLoginCompleted: Boolean) {
        binding!!.button.hideLoading()
        if (!isLoginCompleted) return

        NidNelo.log("NaverLogin::Successful Login in NidLoginModalView when Tutorial Scenario")
        dismissAllowingStateLoss()
        activityViewModel.onSuccess()
        NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(binding!!.root.context))
    }

    /**
     * A non-null URL opens NidWebBrowserActivity for login with the current form ID and login
     * type, and its result returns to onWebBrowserResult. A null URL only hides the spinner.
     */
    private fun onWebUrl(webUrl: String?) {
        binding!!.button.hideLoading()
        if (webUrl != null) {
            val intent = NidWebBrowserActivity.createIntent(
                context = requireContext(),
                linkUrl = webUrl,
                addOpenIdParameters = true,
                isForLogin = true,
                loginId = binding!!.loginForm.username,
                loginType = loginViewModel.loginType
            )
            launchWebBrowser(intent)
        }
    }

    /**
     * Handles only IME_ACTION_DONE. Example: pressing done while the button is disabled by
     * incomplete input returns false and starts no login; any other action also returns false,
     * leaving it to default handling.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            // 로그인버튼이 비활성화면 이벤트 처리를 액션을 진행하지 않도록;
            if (!binding!!.button.isEnabled()) {
                return false
            }
            login()
            true
        } else false
    }

    /**
     * 웹뷰 액티비티를 실행합니다.
     */
    internal fun launchWebBrowser(intent: Intent) {
        webBrowserLauncher.launch(intent)
        // overridePendingTransition applies to the activity start just made, so it must follow the
        // launch directly.
        if (LoginDefine.IS_TRANSITION_WEBVIEW) {
            requireActivity().overridePendingTransition(
                LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID
            )
        }
    }

    /**
     * Same login path as the IME done action, but without the enabled check that onEditorAction
     * performs.
     */
    private fun onLoginButtonClick(view: View?) {
        login()
    }

    /**
     * Filters by result code before asking the provider. RESULT_CANCELED shows the cancel toast,
     * any other code besides RESULT_OK is dropped silently, and only RESULT_OK reaches
     * googleIDProvider; a null intent from the provider shows the no-result toast.
     */
    private fun onGoogleResult(result: ActivityResult) {
        NidLog.d(TAG, "called googleLoginLauncher()")
        NidLog.d(TAG, "googleLoginLauncher() | resultCode : " + result.resultCode)
        if (result.resultCode == Activity.RESULT_CANCELED) {
            toastView.show(binding!!.root.context.getString(R.string.nid_idp_cancel))
            return
        } else if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val intent = NaverLoginSdk.googleIDProvider
            ?.onActivityResult(Activity.RESULT_OK, result.resultCode, result.data)
        if (intent != null) {
            NidLog.d(TAG, "googleLoginLauncher() | intent : $intent")
            loginViewModel.loginByIDPAccessToken(
                isLogin = true,
                isWebLogin = false,
                intent = intent,
                otpe = OTPUtil.getOTP(requireContext()),
                serialDeviceKey = DeviceUtil.getUniqueDeviceId(requireContext()),
                locale = DeviceUtil.getLocale(requireContext()),
                loadingView = loadingView
            )
        } else {
            toastView.show(binding!!.root.context.getString(R.string.nid_idp_no_result))
        }
    }

    /**
     * 아이디 찾기 안내 토스트를 노출합니다.
     */
    private fun onGuideFindIdChanged(isGuideFindIdModal: Boolean) {
        // Both the view model signal and the device check must hold, and the toast's link routes
        // to onPasswordlessClick.
        if (isGuideFindIdModal && isGuideFindIdEnabled) {
            // The string resource is parsed as HTML so that its markup is styled in the toast.
            val fromHtml = Html.fromHtml(binding!!.root.context.getString(R.string.nid_modal_toast_guide_find_id_modal))
            toastView.show(fromHtml) { unused -> onPasswordlessClick(unused) }
        }
    }

    /**
     * Always hides the spinner; a null or blank message shows nothing, so an empty error only ends
     * loading.
     */
    private fun onErrorMessage(msg: String?) {
        binding!!.button.hideLoading()
        if (!msg.isNullOrBlank()) {
            toastView.show(msg)
        }
    }

    /**
     * Same flow as onFacebookResult but with lineIDProvider: no result-code filter, and a null
     * intent gives the no-result toast.
     */
    private fun onLineResult(result: ActivityResult) {
        NidLog.d(TAG, "called lineLoginLauncher()")
        NidLog.d(TAG, "lineLoginLauncher() | resultCode : " + result.resultCode)
        val idpIntent = NaverLoginSdk.lineIDProvider
            ?.onActivityResult(Activity.RESULT_OK, result.resultCode, result.data)
        if (idpIntent != null) {
            NidLog.d(TAG, "lineLoginLauncher() | idpIntent : $idpIntent")
            loginViewModel.loginByIDPAccessToken(
                isLogin = true,
                isWebLogin = false,
                intent = idpIntent,
                otpe = OTPUtil.getOTP(requireContext()),
                serialDeviceKey = DeviceUtil.getUniqueDeviceId(requireContext()),
                locale = DeviceUtil.getLocale(requireContext()),
                loadingView = loadingView
            )
        } else {
            toastView.show(binding!!.root.context.getString(R.string.nid_idp_no_result))
        }
    }

    /**
     * Maps the browser activity's result code to the next step. RESULT_OK closes and reports
     * success, 710 and 711 start loginByIDPAccessToken without an intent and differ only in
     * isWebLogin, and 720 closes with success but no toast. NID_WEB_VIEW_AUTH_FAIL shows any
     * returned text, and any other code leaves the modal open.
     */
    private fun onWebBrowserResult(result: ActivityResult) {
        NidLog.d(
            TAG,
            "webBrowserLauncher | resultCode : " + result.resultCode
        )
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                NidLog.d(TAG, "data : " + result.data)
                // The == true check treats missing data or a missing extra as no success, which
                // only skips the toast; the modal still closes below.
                if (result.data?.getBooleanExtra("IS_LOGIN_SUCCESS", false) == true) {
                    NidNelo.log("NaverLogin::Successful Login in NidLoginModalView when Tutorial Scenario (webView)")
                    NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(binding!!.root.context))
                }
                dismissAllowingStateLoss()
                activityViewModel.onSuccess()
            }
            710 -> loginViewModel.loginByIDPAccessToken(
                isLogin = false,
                isWebLogin = false,
                intent = null,
                otpe = OTPUtil.getOTP(requireContext()),
                serialDeviceKey = DeviceUtil.getUniqueDeviceId(requireContext()),
                locale = DeviceUtil.getLocale(requireContext()),
                loadingView = loadingView
            )
            711 -> loginViewModel.loginByIDPAccessToken(
                isLogin = false,
                isWebLogin = true,
                intent = null,
                otpe = OTPUtil.getOTP(requireContext()),
                serialDeviceKey = DeviceUtil.getUniqueDeviceId(requireContext()),
                locale = DeviceUtil.getLocale(requireContext()),
                loadingView = loadingView
            )
            720 -> {
                dismissAllowingStateLoss()
                activityViewModel.onSuccess()
            }
            NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL -> {
                val errorText = result.data?.getStringExtra(" RESULT_TEXT")
                if (errorText?.isNotEmpty() == true) {
                    toastView.show(errorText)
                }
            }
        }
    }

    /*
    * viewModel observe
    * */
    private fun observeViewModel() {
        // Registered with the fragment itself as lifecycle owner. The four outputs drive the
        // spinner, closing, the browser launch and the toasts.
        loginViewModel.isLoginCompleted.observe(this) { isLoginCompleted -> onLoginCompleted(isLoginCompleted) }
        loginViewModel.webViewUrl.observe(this) { webUrl -> onWebUrl(webUrl) }
        loginViewModel.errorMessage.observe(
            this
        ) { msg -> onErrorMessage(msg) }
        loginViewModel.isGuideFindIdModal.observe(
            this
        ) { isGuideFindIdModal -> onGuideFindIdChanged(isGuideFindIdModal) }
    }

    private fun setupViews() {
        setAdjustResize()
        // 타이틀 레이아웃 - 간편 로그인 모달뷰(type = login)
        binding!!.header.setViewType(NidModalViewType.LOGIN, object : NidModalHeaderView.HeaderClickListener {
            override fun onClick(view: View) {
                NidLog.d(TAG, "called onClickOption()")
                NidNClicks.send("modallog.menuopen")
                // The option icon turns 180 degrees as the popup opens under the header.
                binding!!.header.setOptionIconRotation(180f)
                idpLoginHelper.show(view)
            }
        })

        // The form's completeness reports are what enable or disable the login button, and
        // onEditorAction relies on that state.
        binding!!.loginForm.setCallback(object : NidLoginFormView.LoginFormCallback {
            override fun onInputIncomplete() {
                binding!!.button.setEnabled(false)
            }

            override fun onInputComplete() {
                binding!!.button.setEnabled(true)
            }

            // SHOW_IMPLICIT requests the keyboard for the focused field without forcing it.
            override fun onFieldFocused(view: View) {
                NidLog.d(TAG, "called onFocusable()")
                val imm =
                    binding!!.root.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        })

        binding!!.loginForm.setOnEditorActionListener() { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }

        binding!!.button.setText(R.string.nid_login_modal_view_button_text)
        binding!!.button.setOnClickListener() { view ->
            onLoginButtonClick(view)
        }

        // 소셜로그인 활성화 여부에 대한 처리
        if (!DeviceUtil.isKorean(requireContext()) &&
            NaverLoginSdk.isEnableSocialLogin && NaverLoginSdk.isIDPInitialized()
        ) {
            // Shown only on non-Korean devices with social login enabled and IDP initialized.
            // Passing the launchers routes their results to onGoogleResult, onLineResult and
            // onFacebookResult.
            binding!!.socialLoginContainerLayout.setVisibility(View.VISIBLE)
            binding!!.socialLoginContainer.setGoogleLauncher(googleLoginLauncher)
            binding!!.socialLoginContainer.setLineLauncher(lineLoginLauncher)
            binding!!.socialLoginContainer.setFacebookLauncher(facebookLoginLauncher)
        } else {
            binding!!.socialLoginContainerLayout.setVisibility(View.GONE)
        }
        // A null or empty userId from the expired case leaves the ID field untouched.
        if (userId != null && userId!!.isNotEmpty()) {
            // 아이디 보이기
            binding!!.loginForm.setId(userId!!)
        }

        // Shown once per view creation; a null or empty message skips it.
        if (toastMessage != null && toastMessage!!.isNotEmpty()) {
            // 토스트 메시지 띄우기
            toastView.show(toastMessage!!)
        }

        binding!!.loginForm.disableFocusInTouchMode()
        // Autofill is set at setup from both the system setting and the SDK flag, and login()
        // checks the same two again before committing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val afm = requireContext().getSystemService(
                AutofillManager::class.java
            )
            NidLog.d(TAG, "autofillManager.isEnabled  : " + afm!!.isEnabled)
            NidLog.d(
                TAG,
                "NaverLoginSdk.isEnableModalViewAutofill  : " +
                        NaverLoginSdk.isEnableModalViewAutofill
            )
            if (afm.isEnabled() && NaverLoginSdk.isEnableModalViewAutofill) {
                binding!!.loginForm.enableAutofill()
            } else {
                // autofill을 사용하지 않는 경우
                binding!!.loginForm.disableAutofill()
            }
        }
    }

    /**
     * Creates the binding read by every other member; attachToRoot is false because the fragment
     * manager adds the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NidLog.d(TAG, "called onCreateView(inflater, container, savedInstanceState)")
        binding = LoginModalViewBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }


    /**
     * Dismisses the popup and stops the spinner while binding is still set, then clears binding so
     * the view hierarchy is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        NidLog.d(TAG, "called onDestroyView()")
        idpLoginHelper.dismissIfShowing()
        binding!!.button.hideLoading()
        binding = null
    }

    /**
     * This removal pairs with the add in onResume, so the listener is registered only while
     * resumed and never twice.
     */
    override fun onPause() {
        super.onPause()
        NidLog.d(TAG, "called onPause()")
        binding!!.root.viewTreeObserver
            .removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onResume() {
        super.onResume()
        NidLog.d(TAG, "called onResume()")
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * The expired-case fields must be set before setupViews reads them. In the Triple, first is
     * the ID, second the toast text, and third the keep-login flag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NidLog.d(TAG, "called onViewCreated(view, savedInstanceState)")

        // 간편 만료 모달로 진입 시
        // 아이디, 토스트 메시지, 로그인 상태 유지 여부
        val pairInfo = activityViewModel.fetchDataWhenExpiredCase()
        userId = pairInfo.first
        toastMessage = pairInfo.second
        keepLoginEnabled = pairInfo.third
        setupViews()
        observeViewModel()

        NidNelo.log("NaverLogin::called NidLoginModalView in Tutorial")
    }

    /**
     * 뒤로 가기 버튼 또는 바깥 영역 클릭 등으로
     * 다이얼로그가 취소될 때 실행되는 메소드
     *
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        NidLog.d(TAG, "called onCancel(dialog)")
        // Only cancel paths reach here; dismissals elsewhere in this class report through
        // activityViewModel directly.
        activityViewModel.onCancel()
    }

    /**
     * 설정이 변경되면 모달을 닫고 취소 처리합니다.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged()")
        NidLog.d(TAG, "onConfigurationChanged() | newConfig : $newConfig")

        // The modal is not rebuilt for the new configuration; it closes and reports cancel, as a
        // user cancel would.
        dismissAllowingStateLoss()
        activityViewModel.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "called onCreate(savedInstanceState)")
        // The style must be set before the dialog is created, so it is set here; getTheme in
        // onCreateDialog then returns it.
        setStyle(STYLE_NORMAL, R.style.Nid_Theme_BottomSheet_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        NidLog.d(TAG, "called onCreateDialog(savedInstanceState)")
        val dialog = BottomSheetDialog(requireContext(), getTheme())
        // Together with STATE_EXPANDED and skipCollapsed, the sheet opens at content height and
        // goes from expanded straight to hidden when dragged down, with no collapsed stop.
        dialog.behavior.isFitToContents = true

        // 모달 바텀 시트를 최대로 확장된 상태로 시작
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }
}
