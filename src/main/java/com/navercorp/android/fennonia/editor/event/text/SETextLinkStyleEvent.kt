package com.navercorp.android.fennonia.editor.event.text

/**
 * @suppress
 */
class SETextLinkStyleEvent(
    val url: String,
    val start: Int,
    val end: Int,
    val contents: String,
    val replaceText: Boolean,
)
