/*
 * Carries the chosen font size as a String rather than a number.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarTextFontSizeEvent(
    val fontSize: String,
) : SEToolbarEvent()
