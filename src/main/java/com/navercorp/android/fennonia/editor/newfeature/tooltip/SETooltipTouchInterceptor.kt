/*
 * Transparent view that calls the callback on the first touch it is given, then returns false for
 * every event so the touch is never consumed here.
 */
package com.navercorp.android.fennonia.editor.newfeature.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View

@SuppressLint("ViewConstructor")
class SETooltipTouchInterceptor(
    context: Context,
    private val onTouchEvent: () -> Unit
) : View(context, null, 0) {

    /**
     * Set once and never reset, so the callback fires at most once for the lifetime of this view.
     */
    private var onTouchEventInvoked = false

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (!onTouchEventInvoked) {
            onTouchEventInvoked = true
            onTouchEvent()
        }
        return false
    }
}
