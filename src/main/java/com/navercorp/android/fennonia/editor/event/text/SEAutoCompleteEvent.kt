package com.navercorp.android.fennonia.editor.event.text

/**
 * @suppress
 */
class SEAutoCompleteEvent(
    val text: String,
)
