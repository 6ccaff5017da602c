/*
 * Carries a focus flag and an id; hasFocus returns the flag.
 */
package com.navercorp.android.fennonia.editor.event.text

/**
 * @suppress
 */
class SEEditTextFocusChangedEvent(
    val focus: Boolean,
    val id: Int
) {
    fun hasFocus(): Boolean = focus
}
