package com.navercorp.android.fennonia.commons.dialog

import annotations.EditorCallbackMarker
import com.navercorp.android.fennonia.commons.util.logPass

/**
 * A dialog's button and dismiss callbacks. Each default body only calls logPass, so a listener
 * overrides just the callbacks it needs.
 */
interface DialogListener {

    @EditorCallbackMarker
    fun onPositiveButtonClicked() = logPass()

    @EditorCallbackMarker
    fun onNegativeButtonClicked() = logPass()

    @EditorCallbackMarker
    fun onDismiss() = logPass()
}
