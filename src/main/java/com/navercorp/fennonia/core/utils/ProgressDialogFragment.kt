/*
 * A full-screen, dimmed loading overlay built from a shared layout. Touches outside the dialog do
 * not cancel it. The back key dismisses it through dismissAllowingStateLoss, so closing works even
 * after the activity's state has been saved.
 */
package com.navercorp.fennonia.core.utils

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.fennonia.core.R as ResourceIds

class ProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar)
        val layoutInflater = dialog.layoutInflater
        val progressLayout = CommonResources.layout.se_loading_container
        // The decor view is passed only as the parent, with attach set to false, so the layout's
        // root params resolve against it.
        dialog.setContentView(layoutInflater.inflate(progressLayout, dialog.window?.decorView as? ViewGroup, false))

        // isCancelable false stops normal back and outside-touch cancellation; the key listener
        // below brings back the back key.
        isCancelable = false
        dialog.window?.setBackgroundDrawableResource(ResourceIds.color.se_background_dimmed_dialog)
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissAllowingStateLoss()
                true
            } else {
                false
            }
        }

        return dialog
    }

}
