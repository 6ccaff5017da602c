/*
 * Shows a title-less, transparent loading dialog that the user cannot cancel the normal way. Back
 * presses run cancelListener, if set, and then dismiss the dialog even after state saving.
 */
package com.navercorp.android.fennonia.commons.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.navercorp.android.fennonia.commons.R

class SEProgressDialog : DialogFragment() {
    var cancelListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        // Turns off normal cancelling, so back is handled only by the key listener below.
        this.isCancelable = false

        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.se_loading_container, null))
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    cancelListener?.invoke()
                    this.dismissAllowingStateLoss()
                    true
                }
                else -> false
            }
        }

        return dialog
    }
}
