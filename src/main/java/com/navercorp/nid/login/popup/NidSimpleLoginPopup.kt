/*
 * Builds and shows a small dropdown menu for an account, offering sign-out and, unless
 * NidLoginManager reports a group id, a one-time-number screen. The constructor inflates the item
 * layout and configures the PopupWindow once; callers then call showAtAnchor to display it. Each
 * menu action records an NClicks event, dismisses the window so the dismiss listener passed in
 * runs, and then starts the logout or opens the OTN screen.
 */
package com.navercorp.nid.login.popup

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.login.binding.NonTokenPopupItemBinding
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.show

/**
 * 전체 로그아웃 혹은 OTN(One Time Number; 일회용 번호)을 선택할 수 있는 팝업.
 *
 * @deprecated This class was deprecated.
 * @see com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
 */
@Deprecated(
    message = "This class was deprecated." ,
    replaceWith = ReplaceWith("NidSimpleMenuPopupWindow")
)
internal class NidSimpleLoginPopup(
    val activity: Activity,
    val id: String,
    private val logoutCallback: LogoutEventCallback,
    popupWindowListener: PopupWindow.OnDismissListener,
) {
    private val binding = NonTokenPopupItemBinding.inflate(LayoutInflater.from(activity))
    private val popupWindow: PopupWindow = PopupWindow(activity)

    init {
        popupWindow.setOnDismissListener(popupWindowListener)
        setupPopup()
    }

    private fun setupPopup() {
        popupWindow.contentView = binding.root
        // Width is fixed at 145 dp converted to pixels for the current density, so a density of
        // 3.0 gives 435 px; height follows the content.
        popupWindow.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, POPUP_WIDTH, activity.resources.displayMetrics
        ).toInt()
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(binding.root.context, R.color.transparent)
        )

        binding.viewLogout.setOnClickListener { onSignOutClick(this, it) }
        // In the group-id case the OTN row is hidden and never gets a click listener, so sign-out
        // is the only choice.
        if (NidLoginManager.isGroupId()) {
            binding.viewOtn.visibility = View.GONE
        } else {
            binding.viewOtn.visibility = View.VISIBLE
            binding.viewOtn.setOnClickListener { onOtnClick(this, it) }
        }
    }

    /**
     * anchor 기준 "POPUP_START_X_DIP, 0" 위치에 팝업을 표시한다.
     *
     * @param anchor 팝업 위치의 기준이 될 View
     */
    fun showAtAnchor(anchor: View) {
        // POPUP_START_X_DIP is -145 + 26 = -119 dp, so at density 2.0 the horizontal offset handed
        // to show is -238 px, with no vertical offset.
        val xOff = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, POPUP_START_X_DIP, activity.resources.displayMetrics
        ).toInt()

        popupWindow.show(anchor, xOff, 0)
    }

    companion object {
        private const val TAG = "NidSimpleLoginPopup"

        private const val POPUP_WIDTH = 145.0f
        private const val POPUP_START_X_DIP = -POPUP_WIDTH + 26.0f

        private fun onSignOutClick(uiPopup: NidSimpleLoginPopup, view: View) {
            NidNClicks.send(NClickCode.SSO_SIGN_OUT)
            // Dismissing first closes the menu before logout begins; nonBlockingLogout is then
            // given true and the callback passed to the constructor.
            uiPopup.popupWindow.dismiss()
            NidLoginManager.nonBlockingLogout(
                uiPopup.activity, true, uiPopup.logoutCallback
            )
        }

        private fun onOtnClick(uiPopup: NidSimpleLoginPopup, view: View) {
            NidNClicks.send(NClickCode.SSO_ONE_TIME_NUMBER)
            uiPopup.popupWindow.dismiss()
            NLoginGlobalUIManager.startOtnViewActivity(uiPopup.activity)
        }
    }
}
