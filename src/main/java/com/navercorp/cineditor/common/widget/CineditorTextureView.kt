/*
 * Gives a TextureView a view-id cache and touch handling that turns a down-then-up gesture into a
 * click. The view claims the gesture on ACTION_DOWN so that it receives the matching ACTION_UP,
 * which calls performClick.
 */
package com.navercorp.cineditor.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import android.view.View

class CineditorTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {
    private var viewCache = mutableMapOf<Int, View>()

    fun clearViews() {
        this.viewCache.clear()
    }

    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View?>(viewId)
            ?.also { view -> viewCache[viewId] = view }
    }

    /**
     * Returning true on down keeps the gesture; up returns true after the click, and every other
     * action, such as move or cancel, returns false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> { return true }
            MotionEvent.ACTION_UP -> { performClick() }
            else -> return false
        }

        return true
    }

    /**
     * Always reports the click as handled, whatever the base class returns.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
