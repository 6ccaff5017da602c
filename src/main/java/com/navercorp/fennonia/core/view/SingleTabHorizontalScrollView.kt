/*
 * Horizontal scroll view that reports a single tap to a listener only once its content has stopped
 * moving. Each scroll change marks the view unstable and reschedules a main-thread runnable 100 ms
 * out that marks it stable again. While the view is unstable, the gesture detector turns a down
 * event into a cancel. On a settled tap, onSingleTapUp returns true and onTouchEvent calls the
 * listener on the up event. It also moves a sibling toggle's margins when the scrollbar state
 * changes.
 */
package com.navercorp.fennonia.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.view.EvenThumbHorizontalScrollView
import com.navercorp.fennonia.core.R
import kotlin.math.max

class SingleTabHorizontalScrollView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : EvenThumbHorizontalScrollView(
            context,
            attrs,
            defStyleAttr,
        ) {
        private var isScrollStable = true

        var onSingleTabListener: OnSingleTabListener? = null

        private val scrollStableHandler by lazy { Handler(Looper.getMainLooper()) }
        private val stableChanger by lazy { Runnable { this.isScrollStable = true } }

        private val gestureDetector by lazy {
            GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDown(e: MotionEvent): Boolean {
                        // A touch landing within 100 ms of the last scroll change has its action
                        // changed to cancel and is dispatched back to this view, and the down is
                        // reported as handled.
                        if (!isScrollStable) {
                            e.action = MotionEvent.ACTION_CANCEL
                            this@SingleTabHorizontalScrollView.dispatchTouchEvent(e)
                            return true
                        }

                        return super.onDown(e)
                    }

                    // Returning true marks a completed tap, which onTouchEvent checks together
                    // with ACTION_UP.
                    override fun onSingleTapUp(e: MotionEvent): Boolean = true
                },
            )
        }

        override fun onScrollbarStateChanged(
            scrollEnabled: Boolean,
            sidePadding: Int,
        ) {
            // With scrolling enabled, the toggle gets a 22 dp bottom margin and no right margin;
            // otherwise it gets no bottom margin and a right margin of sidePadding, clamped at 0.
            val scrollbarMarginBottom = if (scrollEnabled) scrollbarMarginPx else 0
            val aiSttScrollbarMarginEnd = if (!scrollEnabled) max(sidePadding, 0) else 0
            ((parent as ViewGroup).findViewById<View>(R.id.ai_toggle).layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(
                    leftMargin,
                    topMargin,
                    aiSttScrollbarMarginEnd,
                    scrollbarMarginBottom,
                )
            }
        }

        override fun onScrollChanged(
            l: Int,
            t: Int,
            oldl: Int,
            oldt: Int,
        ) {
            super.onScrollChanged(l, t, oldl, oldt)

            isScrollStable = false
            // Removing the pending runnable first restarts the 100 ms wait, e.g. changes at 0 and
            // 50 ms make the view stable again at 150 ms.
            scrollStableHandler.removeCallbacks(stableChanger)
            scrollStableHandler.postDelayed(stableChanger, 100)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            if (gestureDetector.onTouchEvent(ev) && ev.action == MotionEvent.ACTION_UP) {
                onSingleTabListener?.onSingleTabTouch(this, ev)
            }
            // The event is always passed on, so scrolling works whether or not a tap was reported.
            return super.onTouchEvent(ev)
        }

        interface OnSingleTabListener {
            fun onSingleTabTouch(
                view: View,
                event: MotionEvent,
            )
        }

        companion object {
            private val scrollbarMarginPx: Int = DimensionUtils.dpToPx(22)
    }
}
