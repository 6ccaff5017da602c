package com.navercorp.android.fennonia.editor.event.text

/**
 * @suppress
 */
class SEReplaceWithTextComponentAndLinkSpanEvent(
    val layout: String,
    val text: CharSequence
)
