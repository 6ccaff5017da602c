/*
 * Shows a loading dialog with no title over a transparent window, using the se_loading_container
 * layout. Outside taps cannot cancel it. The Back key runs cancelCallback and then closes it.
 */
package com.navercorp.android.fennonia.commons.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.navercorp.android.fennonia.commons.R

class LoadingDialogFragment : DialogFragment() {

  var cancelCallback: (() -> Unit)? = null
  override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext()).apply {
    isCancelable = false
    this.window?.requestFeature(Window.FEATURE_NO_TITLE)
    this.setContentView(layoutInflater.inflate(R.layout.se_loading_container, null))
    this.window?.setBackgroundDrawableResource(android.R.color.transparent)
    // Returning true consumes Back so default handling is skipped; any other key returns false and
    // passes through.
    this.setOnKeyListener { _, keyCode, _ ->
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        cancelCallback?.invoke()
        this@LoadingDialogFragment.dismissAllowingStateLoss()
        return@setOnKeyListener true
      }
      return@setOnKeyListener false
    }
  }
}
