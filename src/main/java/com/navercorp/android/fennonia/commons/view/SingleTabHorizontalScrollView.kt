/*
 * Reports taps to a listener only while the content is not moving. Each scroll change clears a
 * stability flag and reschedules a main-thread runnable that sets it back after 100 ms. The lazily
 * built gesture detector checks that flag on touch down, and every touch event still goes on to
 * the superclass.
 */
package com.navercorp.android.fennonia.commons.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class SingleTabHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EvenThumbHorizontalScrollView(context, attrs, defStyleAttr) {

    fun interface OnSingleTabListener {
        fun onSingleTab(view: View, event: MotionEvent)
    }

    var onSingleTabListener: OnSingleTabListener? = null

    private val scrollStableHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val stableChanger: Runnable by lazy {
        Runnable {
            scrollStable = true
        }
    }

    // False while scrolling; becomes true again 100 ms after the last scroll change.
    private var scrollStable = true

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        scrollStable = false
        // Dropping the pending runnable first stops an earlier post from marking the view stable
        // in the middle of a scroll.
        scrollStableHandler.removeCallbacks(stableChanger)
        scrollStableHandler.postDelayed(stableChanger, 100)
    }

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // A touch during scrolling is turned into a cancel so it is not taken as a tap.
                if (!scrollStable) {
                    // The same event object is changed to a cancel and sent back through dispatch,
                    // so the superclass and the outer onTouchEvent see a cancel instead of a down.
                    e.action = MotionEvent.ACTION_CANCEL
                    this@SingleTabHorizontalScrollView.dispatchTouchEvent(e)
                    return true
                }
                return super.onDown(e)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Returning true makes the detector report true for the up of a tap, and that is
                // what lets onTouchEvent call the listener.
                return true
            }
        })

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(ev)) {
            when (ev.action) {
                MotionEvent.ACTION_UP -> {
                    onSingleTabListener?.onSingleTab(this, ev)
                }
            }
        }

        return super.onTouchEvent(ev)
    }
}
