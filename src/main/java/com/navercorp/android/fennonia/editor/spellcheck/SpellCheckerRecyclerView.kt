/*
 * A DocumentRecyclerView that reports every ACTION_DOWN to onTouchDownEvent, passing itself,
 * without changing interception.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.navercorp.fennonia.core.DocumentRecyclerView

internal class SpellCheckerRecyclerView(context: Context, attrs: AttributeSet? = null)
    : DocumentRecyclerView(context, attrs) {

    var onTouchDownEvent: (View) -> Unit = {}

    /**
     * The callback runs first. The result always comes from super, and a null event skips the
     * callback but still reaches super.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?) = (e?.let {
        when (it.action) {
            MotionEvent.ACTION_DOWN -> onTouchDownEvent(this)
            else -> {}
        }
    }.let { super.onInterceptTouchEvent(e) })
}
