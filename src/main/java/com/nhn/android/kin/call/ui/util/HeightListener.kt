/*
 * Callback reporting a new height and whether the keyboard is on.
 */
package com.nhn.android.kin.call.ui.util

interface HeightListener {
    fun onHeightChanged(keyboardOn: Boolean, height: Float)
}
