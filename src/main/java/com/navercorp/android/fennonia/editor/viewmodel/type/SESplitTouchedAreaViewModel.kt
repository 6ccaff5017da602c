/*
 * Records which view id inside a view model was touched, and gives a click code for the focused
 * area.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import androidx.annotation.IdRes

interface SESplitTouchedAreaViewModel {
    @get:IdRes
    var touchedViewId: Int
    fun getFocusedNClicksCode(): String?
}
