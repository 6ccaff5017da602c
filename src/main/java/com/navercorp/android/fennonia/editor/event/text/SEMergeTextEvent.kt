package com.navercorp.android.fennonia.editor.event.text

/**
 * @suppress
 */
class SEMergeTextEvent(
    val adapterPosition: Int? = null,
    val keepLineBreak: Boolean = false
)
