/*
 * A WebView that never consumes touches in its own handler, so unhandled gestures go back to the
 * parent.
 */
package com.navercorp.android.fennonia.editor.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * 터치 이벤트를 처리하지 않는 WebView
 */
class SEClickDisableWebView(
    context: Context,
    attrs: AttributeSet?,
) : WebView(context, attrs) {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves every gesture unhandled here. The lint check is suppressed
        // because performClick is never called.
        return false
    }
}
