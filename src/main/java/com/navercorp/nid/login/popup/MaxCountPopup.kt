/*
 * Shows a one-button dialog that explains the limit on simple-login accounts, with the limit
 * formatted into the message string. The dialog appears when the object is constructed, and its
 * only button closes it.
 */
package com.navercorp.nid.login.popup

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.login.binding.SimpleAlertPopupBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R

/**
 * Nid 간편 로그인 최대 개수 안내 팝업창
 */
class MaxCountPopup(val context: Context) {
    private val binding: SimpleAlertPopupBinding = SimpleAlertPopupBinding.inflate(LayoutInflater.from(context))

    private val dialog = AlertDialog.Builder(context).setView(binding.root).show()

    init {
        setupContent()
    }

    fun setupContent() {
        // 다이얼로그의 넓이 고정
        val popupWidthInDp = 346f
        // 346dp in pixels, for example 1038px at density 3.0; the height wraps the content.
        val popupWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupWidthInDp, context.resources.displayMetrics).toInt()
        dialog.window?.setLayout(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        val maxPopupTemplate = NidAppContext.getString(R.string.nid_simple_max_popup_message)
        // The template needs one placeholder for the count, which is hard-coded here as 3.
        binding.message.text = String.format(maxPopupTemplate, 3)
        binding.positive.text = NidAppContext.getString(R.string.nid_simple_max_popup_positive)

        binding.positive.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun show() {
        dialog.show()
    }
}
