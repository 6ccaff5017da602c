/*
 * Dialog button and dismiss callbacks, all no-ops by default, so implementers override only what
 * they need.
 */
package com.navercorp.android.fennonia.commons.dialog

interface SEDialogEventListener {
    fun onNegativeButtonClicked() {}
    fun onPositiveButtonClicked() {}
    fun onDismiss() {}
}
