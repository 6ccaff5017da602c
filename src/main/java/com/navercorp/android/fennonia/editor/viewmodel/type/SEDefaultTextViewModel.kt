/*
 * Lets a text view model switch its hint display on or off.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

interface SEDefaultTextViewModel {
    fun showHint(hintEnable: Boolean)
}
