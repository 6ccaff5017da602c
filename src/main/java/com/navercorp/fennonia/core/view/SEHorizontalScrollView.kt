/*
 * Horizontal scroll view that passes each scroll change to one registered listener, giving it only
 * the new and previous horizontal offsets.
 */
package com.navercorp.fennonia.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class SEHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private var scrollListener: OnHorizontalScrollListener? = null

    interface OnHorizontalScrollListener {
        fun onScrolled(x: Int, oldX: Int)
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        // Runs after the superclass update and drops the vertical offsets; nothing is sent until a
        // listener is set.
        scrollListener?.onScrolled(x, oldX)
    }

    /**
     * Replaces any earlier listener.
     */
    fun setOnHorizontalScrollListener(listener: OnHorizontalScrollListener) {
        this.scrollListener = listener
    }
}
