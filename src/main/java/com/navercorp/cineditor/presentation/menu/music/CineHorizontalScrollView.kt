/*
 * A HorizontalScrollView that turns touch gestures into start, move and stop callbacks on
 * WaveformScrollListener. When the content can scroll, a finger down starts a manual scroll and
 * onScrollChanged reports the absolute scrollX. After the finger lifts, scrollerTask polls every
 * 50 ms until scrollX stops changing and only then reports the stop. When the content cannot
 * scroll, drags are reported as auto-scroll deltas between touch events instead. isScrolling makes
 * start and stop fire once per gesture.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class CineHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    interface WaveformScrollListener {
        fun onScrollStarted(isAutoScroll: Boolean)
        fun onScrolled(isAutoScroll: Boolean, deltaX: Float)
        fun onScrollStopped()
    }

    companion object {
        const val SCROLL_CHECK_DELAY_MS = 50L
    }

    // Polls the scroll position until it settles after the touch is released.
    private val scrollerTask = Runnable { checkScrollStopped(this) }

    var waveformScrollListener: WaveformScrollListener? = null
    private var touchDownX = 0f
    private var lastScrollX = 0
    private var isScrolling = false
    private var isTouchActive = false

    /**
     * Stops only when scrollX matches the previous poll and no finger is down. For example, if two
     * polls both read 300, the stop is reported; a fling still moving from 280 to 300 schedules
     * another poll.
     */
    private fun checkScrollStopped(cineHorizontalScroll: CineHorizontalScrollView) {
        val newScrollX = cineHorizontalScroll.scrollX
        if (cineHorizontalScroll.lastScrollX - newScrollX == 0 && !isTouchActive) {
            stopScrolling()
        } else {
            lastScrollX = scrollX
            cineHorizontalScroll.postDelayed(scrollerTask, SCROLL_CHECK_DELAY_MS)
        }
    }

    /**
     * Repeated calls are no-ops until startScrolling runs again.
     */
    fun stopScrolling() {
        if (!isScrolling)
            return

        isScrolling = false
        waveformScrollListener?.onScrollStopped()
    }

    fun startScrolling(isAutoScroll: Boolean) {
        if (isScrolling)
            return

        isScrolling = true
        waveformScrollListener?.onScrollStarted(isAutoScroll)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // l is the absolute horizontal offset, not a delta, unlike the auto-scroll path below.
        waveformScrollListener?.onScrolled(false, l.toFloat())
        super.onScrollChanged(l, t, oldl, oldt)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null)
            return super.onTouchEvent(event)

        // Content scrollable in either direction takes the manual path.
        if (canScrollHorizontally(-1) || canScrollHorizontally(1)) {

            if (event.action == MotionEvent.ACTION_DOWN) {
                isTouchActive = true
                startScrolling(isAutoScroll = false)
            }

            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                isTouchActive = false
                // Removing any pending poll first keeps repeated UP or CANCEL events from stacking
                // poll chains.
                removeCallbacks(scrollerTask)
                postDelayed(scrollerTask, SCROLL_CHECK_DELAY_MS)
            }
        } else {
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchDownX = event.x
                startScrolling(isAutoScroll = true)
            }

            if (event.action == MotionEvent.ACTION_MOVE) {
                // The delta is measured from the previous event, not from the first touch. A down
                // at 100 then moves to 130 and 120 give 30 and then -10.
                val deltaX = event.x - touchDownX
                touchDownX = event.x
                waveformScrollListener?.onScrolled(true, deltaX)
            }

            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                stopScrolling()
            }
        }

        // Every event still reaches the base class, so native scrolling keeps working alongside
        // the callbacks.
        return super.onTouchEvent(event)
    }
}
