package com.navercorp.nid.login.popup

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import app.login.binding.SimpleItemLoginPopupBinding
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.show
import kotlin.ReplaceWith
import androidx.core.content.ContextCompat
import simpleid.SimpleIdCallback

/**
 * SimpleLoginPopup is a popup-window responsible for handling user actions such as:
 * - Logging out of the current session.
 * - Requesting deletion of a simple-login account.
 * - Starting the OTN (One Time Number) screen.
 *
 * Logout is performed through [NidLoginManager]; deletion is delegated to [SimpleIdCallback].
 *
 * @param activity The hosting activity used to create the popup window.
 * @see SimpleIdCallback for handling simple-profile-related actions.
 */
@Deprecated("This class was deprecated.", ReplaceWith("NidSimpleMenuPopupWindow"))
class SimpleLoginPopup(
    val activity: Activity,
    val id: String,
    val simpleIdCallback: SimpleIdCallback,
    private val logoutCallback: LogoutEventCallback,
    popupWindowListener: PopupWindow.OnDismissListener,
) {
    private val binding: SimpleItemLoginPopupBinding = SimpleItemLoginPopupBinding.inflate(LayoutInflater.from(activity))
    private val popupWindow = PopupWindow(activity)

    companion object {
        const val TAG = "NidSimpleLoginPopup"
    }

    init {
        // The listener is set before any item is clicked, so it also fires when an item handler
        // dismisses the popup.
        popupWindow.setOnDismissListener(popupWindowListener)
        setupPopup()
    }

    /**
     * Initializes and configures the popup UI components.
     *
     * This function sets up the popup window with a predefined layout, width, and height.
     * It also assigns click listeners for different UI components, such as:
     * - The logout button, which triggers a logout.
     * - The delete button, which requests account deletion.
     * - The OTN (One Time Number) button, which opens the OTN screen.
     *
     * If the user is within a group ID context, the OTN option is hidden.
     *
     * @see NidNClicks.send for user interaction tracking.
     * @see NLoginGlobalUIManager.startOtnViewActivity for opening the OTN screen.
     * @see NidLoginManager.nonBlockingLogout for logout processing.
     */
    fun setupPopup() {
        binding.let{
            popupWindow.apply {
                contentView = it.root
                width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145f, activity.resources.displayMetrics).toInt()
                // The height wraps the content because the OTN row may be hidden, which changes
                // how tall the menu is.
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                isFocusable = true
                isTouchable = true
                setBackgroundDrawable(ContextCompat.getDrawable(it.root.context, R.color.transparent))
            }
            it.logoutView.setOnClickListener { view ->
                NidNClicks.send(NClickCode.SSO_SIGN_OUT)
                // Dismissing first runs the dismiss listener before logout starts.
                popupWindow.dismiss()
                NidLoginManager.nonBlockingLogout(activity, true, logoutCallback)
            }

            it.deleteView.setOnClickListener { view ->
                NidNClicks.send(NClickCode.SSO_ACCOUNT_DELETE)
                popupWindow.dismiss()
                // This popup passes true here, while SimpleLogoutPopup passes false for the same
                // call.
                simpleIdCallback.onDelete(id, true)
            }

            // For a group ID, the OTN row is hidden and never gets a click listener.
            if (NidLoginManager.isGroupId()) {
                it.otnView.isVisible = false
            } else {
                it.otnView.isVisible = true
                it.otnView.setOnClickListener {
                    NidNClicks.send(NClickCode.SSO_ONE_TIME_NUMBER)
                    popupWindow.dismiss()
                    NLoginGlobalUIManager.startOtnViewActivity(activity)
                }
            }
        }
    }

    /**
     * Displays the popup window relative to the specified anchor view,
     * shifted horizontally by a fixed offset.
     *
     * @param anchor The [View] used as a reference to position the popup window.
     */
    fun showAtAnchor(anchor: View) {
        // The only offset is a horizontal one of -119dp, which is -357 px at density 3.0. The
        // vertical offset is zero.
        val x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -119f, activity.resources.displayMetrics).toInt()
        popupWindow.show(anchor, x, 0)
    }
}
