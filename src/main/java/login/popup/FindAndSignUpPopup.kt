/*
 * Builds a small anchored dropdown offering find-password, find-id and sign-up actions, and
 * reports each choice through a Callback. The constructor inflates the layout, wraps it in a
 * PopupWindow and wires the three buttons. Each button handler sends a click log, dismisses the
 * window, then calls its callback method. Because dismissing fires the dismiss listener,
 * Callback.onDismiss is reached on both tap-outside and button paths. Callers only need
 * show(anchor) and dismissIfShowing().
 */
package login.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import app.login.binding.FindAndSignUpPopupWindowBinding
import com.navercorp.nid.login.R
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.DimensionUtil
import com.navercorp.nid.utils.show

class FindAndSignUpPopup(
    val context: Context,
    val callback: Callback
) {

    private val popupWindow: PopupWindow

    init {
        val binding = FindAndSignUpPopupWindowBinding.inflate(
            LayoutInflater.from(context)
        )

        // Fixed 129dp width with wrap-content height. The focusable flag passed here is overridden
        // to false just below.
        popupWindow = PopupWindow(
            binding.root,
            DimensionUtil.dpToPx(129F),
            LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        )

        // Not focusable, but outside touches dismiss the window, which then reaches
        // callback.onDismiss through the listener.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        // Transparent drawable so only the inflated layout is drawn.
        popupWindow.setBackgroundDrawable(
            AppCompatResources.getDrawable(binding.root.context, R.color.transparent)
        )
        popupWindow.setOnDismissListener {
            onPopupDismissed()
        }

        binding.apply {
            findPassword.setOnClickListener {
                onSearchPassClick()
            }

            findId.setOnClickListener {
                onSearchIdClick()
            }

            signUp.setOnClickListener {
                onSignUpClick()
            }
        }
    }

    /**
     * Guard lets callers dismiss without checking state first.
     */
    fun dismissIfShowing() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    /**
     * Positions the popup against the anchor's right side. For example, a 300px-wide anchor at
     * density 3 gives 300 - 285 = 15px on x, and -18px on y to pull it slightly upward.
     */
    fun show(anchor: View) {
        val popupXOffset = anchor.width - DimensionUtil.dpToPx(95F)
        val popupYOffset = DimensionUtil.dpToPx(-6.0F)

        popupWindow.show(anchor, popupXOffset, popupYOffset)
    }

    interface Callback {
        fun onDismiss()
        fun onSearchPass()
        fun onSearchId()
        fun onSignUp()
    }

    companion object {
        const val TAG = "FindAndSignUpPopupWindow"

        /**
         * Companion extension functions can reach the private popupWindow because the companion is
         * nested in the class.
         */
        private fun FindAndSignUpPopup.onPopupDismissed() {
            callback.onDismiss()
        }

        /**
         * The order is log, dismiss, then callback, so onDismiss fires before onSearchPass.
         */
        private fun FindAndSignUpPopup.onSearchPassClick() {
            NidNClicks.send("modallog.searchpass")
            popupWindow.dismiss()
            callback.onSearchPass()
        }

        private fun FindAndSignUpPopup.onSearchIdClick() {
            NidNClicks.send("modallog.searchid")
            popupWindow.dismiss()
            callback.onSearchId()
        }

        private fun FindAndSignUpPopup.onSignUpClick() {
            NidNClicks.send("modallog.signup")
            popupWindow.dismiss()
            callback.onSignUp()
        }
    }
}
