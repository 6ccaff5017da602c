/*
 * Builds a fixed-width confirmation dialog for deleting a simple-login account, and shows it as
 * soon as the object is constructed. The cancel button sends a click event and closes the dialog.
 * The confirm button does nothing until a caller passes a listener to setOnConfirmClickListener.
 */
package com.navercorp.nid.login.popup

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.login.binding.DeletePopupBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks

/**
 * Nid 계정 간편 삭제 팝업창
 */
class DeleteAccountPopup(val context: Context) {
    private val binding: DeletePopupBinding = DeletePopupBinding.inflate(LayoutInflater.from(context))
    /**
     * Builder.show() creates and displays the dialog at once, so its window already exists when
     * setupPopup sets the size.
     */
    private val dialog = AlertDialog.Builder(context).setView(binding.root).show()

    init {
        setupPopup()
    }

    /**
     * 팝업창 UI 설정
     */
    fun setupPopup() {
        val popupWidthInDp = 346f
        // 346dp converted to pixels, for example 692px at density 2.0; the height follows the
        // content.
        val popupWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupWidthInDp, context.resources.displayMetrics).toInt()
        dialog.window?.setLayout(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.title.text = NidAppContext.getString(R.string.nid_delete_popup_title)
        binding.message.text = NidAppContext.getString(R.string.nid_delete_popup_message)
        binding.positive.text = NidAppContext.getString(R.string.nid_delete_popup_positive)
        binding.negative.text = NidAppContext.getString(R.string.nid_delete_popup_negative)

        // Cancel only closes the dialog and notifies no caller.
        binding.negative.setOnClickListener {
            NidNClicks.send(NClickCode.SSO_SIMPLE_ACCOUNT_DELETE_CANCEL)
            dismiss()
        }
    }

    /**
     * 삭제 버튼 클릭 리스너 설정
     */
    fun setOnConfirmClickListener(listener: View.OnClickListener) {
        // Each call replaces the earlier listener; the click event is sent before the caller's
        // listener runs.
        binding.positive.setOnClickListener {
            NidNClicks.send(NClickCode.SSO_SIMPLE_ACCOUNT_DELETE_ACCEPT)
            listener.onClick(it)
        }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
