/*
 * A full-screen translucent DialogFragment that inflates the loading container over a dimmed
 * background. Framework cancellation is switched off, and its own key listener handles the back
 * key.
 */
package com.navercorp.android.fennonia.editor.utils

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater

import androidx.fragment.app.DialogFragment

import com.navercorp.android.fennonia.editor.R

/**
 * 문서 로딩 중 화면을 가리는 다이얼로그.
 * 뒤로 가기 키로만 닫힌다.
 * */
class SEDocumentLoadingProgressDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(LayoutInflater.from(activity).inflate(R.layout.se_loading_container, null))
        }
        // With cancellation off, outside touches and default back handling do nothing, so the
        // listener below is the only way to close it.
        isCancelable = false
        dialog.window?.setBackgroundDrawableResource(R.color.se_background_dimmed_dialog)
        dialog.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Allowing state loss avoids an exception if back arrives after the host saved
                    // its state. Returning true consumes the key.
                    dismissAllowingStateLoss()
                    true
                }
                else -> false
            }
        }
        return dialog
    }
}
