/*
 * Carries the chosen title font size as a String rather than a number.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarTitleTextFontSizeEvent(
    val fontSize: String,
) : SEToolbarEvent()
