/*
 * Wraps a click action so clicks arriving within debounceMillis of the last accepted click are
 * dropped.
 */
package com.navercorp.android.fennonia.commons.ui

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(private val debounceMillis: Int = 1000, action: (View) -> Unit) : View.OnClickListener {

    private var lastClickTime: Long = 0

    private val action: (View) -> Unit = action

    override fun onClick(v: View) {
        // Only accepted clicks update lastClickTime, so rapid repeated taps cannot extend the
        // block.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return

        lastClickTime = SystemClock.elapsedRealtime()

        action.invoke(v)
    }
}
