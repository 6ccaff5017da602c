/*
 * Wraps a NidCustomPopup with an inflated content view and confirm and cancel buttons. Each button
 * forwards to the matching Callback method.
 */
package login.popup

import android.content.Context
import android.view.LayoutInflater
import app.login.binding.SimpleDeletePopupContentViewBinding
import com.navercorp.nid.login.R
import com.navercorp.nid.popup.NidCustomPopup

class SimpleDeletePopup(context: Context, callback: Callback) {

    /**
     * Assigned once in init, after the content binding is inflated.
     */
    private var popup: NidCustomPopup

    init {
        val binding = SimpleDeletePopupContentViewBinding.inflate(LayoutInflater.from(context))
        popup = NidCustomPopup.Builder(context)
            .setPositiveButton(R.string.nid_simple_delete_popup_positive) { onConfirmClick(callback) }
            .setNegativeButton(R.string.nid_simple_delete_popup_negative) { onCancelClick(callback) }
            .build()
        // The content view is attached only after build() returns the popup.
        popup.setView(binding.root)
    }

    private fun onConfirmClick(callback: Callback) {
        callback.onConfirm()
    }

    private fun onCancelClick(callback: Callback) {
        callback.onCancel()
    }

    /**
     * Shows the popup with the same true flag that LogoutPopup passes.
     */
    fun show() {
        popup.show(true)
    }

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }
}
