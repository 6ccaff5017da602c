package com.navercorp.nid.login.popup

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.login.binding.LogoutPopupItemBinding
import com.navercorp.nid.login.R
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.show
import kotlin.ReplaceWith
import androidx.core.content.ContextCompat
import simpleid.SimpleIdCallback

/**
 * SimpleLogoutPopup is a popup-window for a simple-login account that offers
 * requesting deletion of that account.
 *
 * Deletion is delegated to [SimpleIdCallback].
 *
 * @param activity The hosting activity used to create the popup window.
 * @see SimpleIdCallback for handling simple-profile-related actions.
 */
@Deprecated("This class was deprecated.", ReplaceWith("NidSimpleMenuPopupWindow"))
class SimpleLogoutPopup(
    val activity: Activity,
    val id: String,
    val simpleIdCallback: SimpleIdCallback,
    popupWindowListener: PopupWindow.OnDismissListener,
) {
    private val binding: LogoutPopupItemBinding = LogoutPopupItemBinding.inflate(LayoutInflater.from(activity))
    private val popupWindow = PopupWindow(activity)

    companion object {
        const val TAG = "NidSimpleLogoutPopup"
    }

    init {
        // The listener is registered before setupPopup, so it also runs when the delete handler
        // dismisses the popup.
        popupWindow.setOnDismissListener(popupWindowListener)
        setupPopup()
    }

    /**
     * Initializes the popup UI.
     *
     * This function sets up the layout, size, interaction behavior, and callbacks
     * for the popup window. It assigns appropriate listeners to various UI elements,
     * sends analytics events, and handles user interactions.
     */
    fun setupPopup() {
        binding.let {
            popupWindow.apply {
                contentView = it.root
                width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145f, activity.resources.displayMetrics).toInt()
                // Only the width is fixed at 145dp. The height follows the item's own layout.
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                isFocusable = true
                isTouchable = true
                setBackgroundDrawable(ContextCompat.getDrawable(it.root.context, R.color.transparent))
            }
            it.viewDeleteId.setOnClickListener { view ->
                NidNClicks.send(NClickCode.SSO_ACCOUNT_DELETE)
                // The popup closes, and the dismiss listener fires, before the delete request is
                // handed to the callback.
                popupWindow.dismiss()
                // This popup passes false here, while SimpleLoginPopup passes true for the same
                // call.
                simpleIdCallback.onDelete(id, false)
            }
        }
    }

    /**
     * Displays the popup window at the specified anchor view with a calculated offset.
     *
     * @param anchor The [View] used as the reference point for positioning the popup window.
     */
    fun showAtAnchor(anchor: View) {
        // Same -119dp horizontal offset as SimpleLoginPopup, with no vertical shift.
        val x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -119f, activity.resources.displayMetrics).toInt()
        popupWindow.show(anchor, x, 0)
    }
}
