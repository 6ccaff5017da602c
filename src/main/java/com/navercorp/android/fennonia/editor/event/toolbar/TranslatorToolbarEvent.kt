package com.navercorp.android.fennonia.editor.event.toolbar

/**
 * Posted by the translator item of the text option bar; the translator handler opens the
 * translator for the selection.
 */
class TranslatorToolbarEvent : SEToolbarEvent()
