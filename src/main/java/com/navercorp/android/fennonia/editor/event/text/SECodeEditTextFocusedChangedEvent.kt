package com.navercorp.android.fennonia.editor.event.text

/**
 * @suppress
 */
class SECodeEditTextFocusedChangedEvent(
    val hasFocus: Boolean
)
