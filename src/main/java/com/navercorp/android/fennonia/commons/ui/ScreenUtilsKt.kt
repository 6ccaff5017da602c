/*
 * Small Context, Activity and Fragment helpers. getDimen reads a dimension in pixels, and each
 * hideKeyboard picks a view and passes its window token to the input method manager.
 */
@file:JvmName("ScreenUtilsKt")

package com.navercorp.android.fennonia.commons.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.annotation.DimenRes

fun Context.getDimen(@DimenRes dimen: Int) = resources.getDimensionPixelSize(dimen)

private fun hideSoftInput(context: Context, view: View) {
    ContextCompat.getSystemService(context, InputMethodManager::class.java)?.run {
        hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Activity.hideKeyboard(view: View? = null) {
    // Falls back to the focused view, then to a new unattached View.
    val targetView = view ?: currentFocus ?: View(this)
    hideSoftInput(this, targetView)
}

fun Fragment.hideKeyboard(view: View? = null) {
    val context = this.context ?: return
    view?.clearFocus()
    val targetView = view ?: this.view ?: View(context)
    hideSoftInput(context, targetView)
}
