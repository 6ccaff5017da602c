/*
 * Shows a bottom sheet listing the stored simple-login accounts, where the user can log in with
 * one, open its account page, delete its token, log out or switch to another mode. onViewCreated
 * asks the fragment-scoped view model to fetch the id list and then subscribes to its LiveData.
 * Each emitted value is routed to one handler, which redraws the list, opens the in-app browser,
 * shows a toast or passes an outcome on. Outcomes go to the activity-scoped view model shared with
 * the host: success, cancel, expired token, and mode switches to LOGIN or OTN. Browser pages all
 * start through one result launcher, whose result can again end the sheet.
 */
package com.navercorp.nid.login.ui.modal

import simplelogin.ui.SimpleLoginAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.login.binding.NidModalLoginBinding
import login.broadcast.LoginBroadcaster
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.login.ui.viewmodel.NidModalViewActivityViewModel
import com.navercorp.nid.login.ui.viewmodel.NidSimpleLoginModalViewModel
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.toast.NidCustomToast
import app.login.SimpleLoginId
import login.popup.LogoutPopup
import login.popup.SimpleDeletePopup

class NidSimpleLoginModalView : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the sheet does not keep its view
     * hierarchy after the view is destroyed.
     */
    private var _binding: NidModalLoginBinding? = null
    /**
     * Throws IllegalStateException if read outside the onCreateView to onDestroyView window, for
     * example from a callback that arrives late.
     */
    internal val binding get() = checkNotNull(_binding)

    /**
     * Scoped to the host activity, so outcomes posted here reach the activity; the view model on
     * the next line lives only as long as this fragment.
     */
    internal val activityViewModel: NidModalViewActivityViewModel by activityViewModels()
    internal val simpleLoginViewModel: NidSimpleLoginModalViewModel by viewModels()
    /**
     * Inflated from the stub the first time a toast is shown and then reused, since a ViewStub can
     * be inflated only once.
     */
    internal val toast by lazy { binding.toastStub.inflate() as NidCustomToast }
    /**
     * Lazy because requireContext works only once the fragment is attached.
     */
    internal val loginCallback: LoginBroadcaster by lazy { LoginBroadcaster(requireContext()) }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before STARTED; every result goes to onActivityResult.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onActivityResult
        )

    private val logoutPopup: LogoutPopup by lazy {
        val context = requireContext()
        val listener = SimpleLogoutListener(this)
        LogoutPopup(context, listener)
    }

    private val loginIdClickListener: SimpleLoginAdapter.LoginIdCallback =
        object : SimpleLoginAdapter.LoginIdCallback {
            override fun onLoginIdSelected(simpleLoginId: SimpleLoginId) {
                // Tapping the account that is already the logged-in one only shows a toast. Any
                // other account starts a token login with this device's id and locale, reported
                // through loginCallback.
                val effectiveId = NidLoginManager.getEffectiveId().orEmpty()
                val isAlreadyLoggedIn =
                    NidLoginManager.isLoggedIn() && simpleLoginId.getLoginId() == effectiveId

                if (isAlreadyLoggedIn) {
                    val message = binding.root.context.getString(
                        R.string.nid_smiple_login_modal_view_already_logged_id
                    )
                    toast.show(message)
                    return
                }

                simpleLoginViewModel.loginByToken(
                    simpleLoginId,
                    DeviceUtil.getUniqueDeviceId(binding.root.context),
                    DeviceUtil.getLocale(binding.root.context),
                    broadcastSender = loginCallback
                )
            }
        }

    private val popupCallback =
        object : NidSimpleMenuPopupWindow.Callback {
            override fun onClickAccount(simpleLoginId: SimpleLoginId) {
                // When the view model judges the token invalid against the stored account list,
                // the menu logs out instead of opening the account page.
                val isInvalidToken = simpleLoginViewModel
                    .isInvalidateSimpleLoginToken(
                        simpleLoginId,
                        NidAccountManager.getAccountList().orEmpty(),
                    )

                if (isInvalidToken) {
                    simpleLoginViewModel.logout(broadcastSender = loginCallback)
                    return
                }

                // 1. show account info
                val developerInfoUrl = binding.root
                    .context
                    .getString(R.string.nid_url_account_info)
                val locale = DeviceUtil.getLocale(requireContext())
                val uniqueDeviceIdAceClient =
                    DeviceUtil.getUniqueDeviceIdAceClient(requireContext())
                // Fills the resource's format placeholders in argument order: locale first, then
                // the client device id.
                val accountInfoUrl = String.format(
                    developerInfoUrl,
                    locale,
                    uniqueDeviceIdAceClient
                )
                val intent = NidWebBrowserActivity.createIntent(
                    requireContext(),
                    accountInfoUrl,
                    false,
                )

                // Goes through the shared launcher, so the browser's result reaches
                // onActivityResult.
                launchIntent(intent)
            }

            override fun onClickDelete(simpleLoginId: SimpleLoginId) {
                // 1. click delete icon
                NidNClicks.send("modalsso.acclistdel")

                // 2. ask user
                val fragment = this@NidSimpleLoginModalView
                val popup = SimpleDeletePopup(requireContext(), object : SimpleDeletePopup.Callback {
                    override fun onConfirm() {
                        // user confirmed yes
                        NidNClicks.send("modalsso.popaccdel")
                        fragment.simpleLoginViewModel.apply {
                            val fullId = simpleLoginId.getLoginId()
                            val deviceId = DeviceUtil.getUniqueDeviceId(fragment.requireContext())
                            // Deletes the token for this account on this device. Logout follows
                            // only when that account is in the logged-in state, so deleting
                            // another account keeps the current session.
                            deleteToken(fullId, deviceId)

                            if (simpleLoginId.isLoggedInState()) {
                                logout(broadcastSender = fragment.loginCallback)
                            }
                        }
                    }

                    override fun onCancel() {
                        // user cancelled
                        NidNClicks.send("modalsso.popcnl")
                    }
                })
                popup.show()
            }

            override fun onClickLogout() {
                NidNClicks.send("modalsso.signout")
                logoutPopup.show()
            }

            override fun onClickOTN() {
                NidNClicks.send("modalsso.otncheck")
                // Only asks the activity view model to switch to OTN; the sheet does not dismiss
                // itself here.
                activityViewModel.onTransaction(NidModalViewType.OTN)
            }

            override fun onDismiss() {
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        NidLog.d(TAG, "called onCreateView()")
        _binding = NidModalLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setViewType(
            NidModalViewType.SIMPLE,
            NewAccountClickListener(this)
        )

        // The list arrives through simpleLoginIdList. Observing it just after the fetch still
        // delivers the value, because LiveData hands its latest value to a new observer.
        simpleLoginViewModel.fetchSimpleLoginIdList()

        observeViewModel()
    }

    /**
     * A non-empty list replaces the adapter on every emission. The spacer is visible only for
     * exactly one entry: size 1 gives VISIBLE, size 2 gives GONE. An empty list hands over to the
     * LOGIN view type.
     */
    private fun onSimpleLoginIdListChanged(list: List<SimpleLoginId>) {
        if (list.isNotEmpty()) {
            binding.recyclerView.adapter = SimpleLoginAdapter(
                list,
                loginIdClickListener,
                popupCallback,
            )

            if (list.size == 1) {
                binding.space.visibility = View.VISIBLE
            } else {
                binding.space.visibility = View.GONE
            }
        } else {
            // If the Simple Login list is empty, switch to LOGIN type
            activityViewModel.onTransaction(NidModalViewType.LOGIN)
        }
    }

    private fun observeViewModel() {
        // Each LiveData is routed to exactly one handler below, with the fragment itself as
        // lifecycle owner.
        simpleLoginViewModel.simpleLoginIdList.observe(this) { ids ->
            onSimpleLoginIdListChanged(ids)
        }
        simpleLoginViewModel.isLoginCompleted.observe(this) { isLoginCompleted ->
            onLoginCompleted(isLoginCompleted)
        }
        simpleLoginViewModel.webViewUrl.observe(this) { url ->
            onWebViewUrl(url)
        }
        simpleLoginViewModel.errorMessage.observe(this) { message ->
            showErrorMessage(message)
        }
        simpleLoginViewModel.isExpiredToken.observe(this) { isExpiredToken ->
            onExpiredToken(isExpiredToken)
        }
        simpleLoginViewModel.isShowLogoutMessage.observe(this) { isShowLogoutMessage ->
            onLogoutMessage(isShowLogoutMessage)
        }
    }

    /**
     * A null URL is ignored. Otherwise the browser opens with the view model's current id and
     * loginType.
     */
    private fun onWebViewUrl(url: String?) {
        if (url != null) {
            val intent = NidWebBrowserActivity.createIntent(
                requireContext(),
                url,
                true,
                true,
                simpleLoginViewModel.id,
                simpleLoginViewModel.loginType,
            )
            launchIntent(intent)
        }
    }

    private fun onLoginCompleted(isLoginCompleted: Boolean) {
        if (isLoginCompleted) {
            // Closes the sheet before reporting success. The success message goes through the
            // app-level toast rather than the sheet's own toast view.
            dismissAllowingStateLoss()
            activityViewModel.onSuccess()
            val context = binding.root.context
            NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(context))
        }
    }

    private fun showErrorMessage(message: String?) {
        // Null, empty and whitespace-only messages are dropped, so clearing the error value shows
        // nothing.
        if (!message.isNullOrBlank()) {
            toast.show(message)
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        // Result code 720 ends the sheet and reports success, without the success toast shown in
        // onLoginCompleted. An auth-fail result only shows its text extra when that text is
        // non-empty. Every other result code is ignored.
        if (resultCode == 720) {
            dismissAllowingStateLoss()
            activityViewModel.onSuccess()
        } else if (resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
            val message = result.data?.getStringExtra(" RESULT_TEXT")
            if (message?.isNotEmpty() == true) {
                toast.show(message)
            }
        }
    }

    /**
     * The transition override runs after launch so that it applies to the activity just started,
     * and only when LoginDefine enables it.
     */
    private fun launchIntent(intent: Intent) {
        // start activity
        activityResultLauncher.launch(intent)

        // overridePendingTransition
        if (LoginDefine.IS_TRANSITION_WEBVIEW) {
            requireActivity().overridePendingTransition(
                LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID,
            )
        }
    }

    private fun onLogoutMessage(isShow: Boolean) {
        if (isShow) {
            val logoutMessage = getString(R.string.nid_logout_message)
            toast.show(logoutMessage)
        }
    }

    /**
     * Back press or a tap outside the sheet cancels it, and the activity is told so through its
     * view model.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        NidLog.d(TAG, "called onCancel(dialog)")
        activityViewModel.onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Any configuration change, such as a rotation, closes the sheet and reports a cancel instead
     * of rebuilding it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged()")
        NidLog.d(TAG, "onConfigurationChanged() | newConfig : " + newConfig)

        dismissAllowingStateLoss()
        activityViewModel.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "called onCreate()")
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.Nid_Theme_BottomSheet_Dialog)
    }

    /**
     * Opens fully expanded, sized to its content. skipCollapsed makes a downward drag dismiss the
     * sheet instead of stopping at a collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        NidLog.d(TAG, "called onCreateDialog()")

        // configure the bottom sheet behavior
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.isFitToContents = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    private fun onExpiredToken(isExpiredToken: Boolean) {
        if (isExpiredToken) {
            // modal 종료 후 만료 토큰 처리를 요청
            dismissAllowingStateLoss()
            // id, message and isAuthOnly are read from the view model at the moment the
            // expired-token flag fires.
            activityViewModel.onExpiredToken(
                simpleLoginViewModel.id,
                simpleLoginViewModel.message,
                simpleLoginViewModel.isAuthOnly
            )
        }
    }

    companion object {
        /**
         * Log tag for the NidLog calls in this class.
         */
        internal const val TAG = "NidSimpleModalView"
    }
}
