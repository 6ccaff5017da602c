package com.navercorp.android.fennonia.editor.event.text

/**
 * @suppress
 */
class SERequestFocusForEditTextEvent(
    val adapterPos: Int,
    val cursorPos: Int,
)
