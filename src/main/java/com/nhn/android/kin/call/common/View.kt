/*
 * Extension helpers that show or hide the soft keyboard through InputMethodManager, and a click
 * wrapper that drops repeat clicks inside an interval, keeping each view's last accepted click
 * time in a shared weak map.
 */
package com.nhn.android.kin.call.common

import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import java.util.WeakHashMap

val clickTimeTable = WeakHashMap<View, Long>()

fun View.hideSoftKeypad() {
    context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showSoftKeypad() {
    context.getSystemService<InputMethodManager>()?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.setThrottledOnClickListener(
    throttleInterval: Long = ViewConfiguration.getLongPressTimeout().toLong(),
    block: View.OnClickListener?
) {
    block?.let {
        setOnClickListener { ignored ->
            val lastClickTime = clickTimeTable[this] ?: 0L
            val currentTime = System.currentTimeMillis()

            // Only accepted clicks update the time, so with a 500 ms interval and a last accepted
            // click at 1000, a click at 1400 is dropped and one at 1600 runs.
            if ((currentTime - lastClickTime) > throttleInterval) {
                it.onClick(this)
                clickTimeTable[this] = currentTime
            }
        }
    } ?: setOnClickListener(null)
}
