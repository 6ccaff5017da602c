package com.navercorp.android.fennonia.editor.event.text

import android.text.Spannable

/**
 * @suppress
 */
class SEChangeTextTypeEvent(
    val ctype: String,
    val layout: String,
    val convertedParagraphs: List<Spannable>
)
