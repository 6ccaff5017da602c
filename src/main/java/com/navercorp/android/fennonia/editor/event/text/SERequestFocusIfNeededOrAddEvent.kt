package com.navercorp.android.fennonia.editor.event.text

/**
 * @suppress
 */
class SERequestFocusIfNeededOrAddEvent(
    val adapterPos: Int,
    val isComponentFocusEnable: Boolean,
)
