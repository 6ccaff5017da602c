/*
 * Splits clicks by timing: a click less than 300 ms after the previous one goes to onDoubleClick,
 * any other to onSingleClick.
 */
package com.nhn.android.kin.call.ui.dialog

import android.view.View

abstract class DoubleClickListener : View.OnClickListener {

    var lastClickTime: Long = 0
    private val DOUBLE_CLICK_TIME_DELTA: Long = 300

    override fun onClick(v: View?) {
        val clickTime = System.currentTimeMillis()
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            onDoubleClick(v)
        } else {
            onSingleClick(v)
        }
        // Set after every click, so three quick clicks give single, double, double.
        lastClickTime = clickTime
    }

    abstract fun onSingleClick(v: View?)

    abstract fun onDoubleClick(v: View?)
}
