/*
 * Carries one @ColorInt font color, so the Int is a packed color, not a resource id.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import androidx.annotation.ColorInt

class SEToolbarTextFontColorEvent(
    @ColorInt
    val fontColor: Int,
) : SEToolbarEvent()
