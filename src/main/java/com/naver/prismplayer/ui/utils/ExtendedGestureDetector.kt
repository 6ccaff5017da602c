/*
 * Splits one touch stream between pinch scaling and one-finger dragging. Unless a drag is under
 * way, onTouchEvent3 first passes each event to the ScaleGestureDetector, and it marks RESIZE once
 * a second pointer appears. It then tracks raw movement: once the summed distance passes the slop,
 * the state becomes MOVE, and each later move reports the distance since the last report through
 * onScroll2. Lifting the finger ends a drag with onScrollEnd or otherwise reports a tap.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration

/**
 * 터치하여 움직이는 것과 핀치 줌을 함께 처리
 */
class ExtendedGestureDetector(context: Context, private val gestureListener: GestureListener) {

    interface GestureListener : ScaleGestureDetector.OnScaleGestureListener {
        fun onSingleTapConfirmed(event: MotionEvent) {
        }

        fun onDown(event: MotionEvent) {
        }

        fun onScroll2(event: MotionEvent, distX: Int, distY: Int) {
        }

        fun onScrollEnd(event: MotionEvent) {
        }
    }

    enum class State {
        MOVE,
        RESIZE,
        NONE
    }

    /**
     * The scale callbacks return false, so a subclass that doesn't override onScaleBegin never
     * gets a scale gesture in progress.
     */
    open class GestureListenerAdapter : GestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return false
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }
    }

    val scaleGestureDetector: ScaleGestureDetector by lazy { ScaleGestureDetector(context, gestureListener) }

    /**
     * Stays NONE until a drag passes the slop or a second pointer appears; ACTION_DOWN sets it
     * back to NONE.
     */
    private var state = State.NONE

    private var scrollX = 0f
    private var scrollY = 0f

    /**
     * NaN marks a missing reference point, so the first move after a reset adds no distance.
     */
    private var lastRawX = Float.NaN
    private var lastRawY = Float.NaN

    /**
     * Twice the squared slop, compared with the squared distance: a slop of 8 px gives 128, so a
     * drag starts after about 11.3 px.
     */
    private val touchSlopSquared =
            ViewConfiguration.get(context).scaledTouchSlop.let { it * it * 2 }

    private fun resetScroll() {
        scrollX = 0f
        scrollY = 0f

        lastRawX = Float.NaN
        lastRawY = Float.NaN
    }

    fun onTouchEvent3(event: MotionEvent): Boolean {
        if (state != State.MOVE) {
            if (event.pointerCount > 1) {
                state = State.RESIZE
            }

            // While a scale is in progress the event stops here, so it feeds no drag and no tap.
            if (scaleGestureDetector.onTouchEvent(event) && scaleGestureDetector.isInProgress) {
                return false
            }
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                state = State.NONE
                resetScroll()
                lastRawX = event.rawX
                lastRawY = event.rawY
                gestureListener.onDown(event)
            }
            MotionEvent.ACTION_UP -> {
                resetScroll()

                // Only the MOVE state ends a drag; every other release goes to
                // onSingleTapConfirmed.
                if (state == State.MOVE) {
                    gestureListener.onScrollEnd(event)
                    state = State.NONE
                    return true
                } else {
                    gestureListener.onSingleTapConfirmed(event)
                    state = State.NONE
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val nx = event.rawX
                val ny = event.rawY

                if (lastRawX.isNaN() || lastRawY.isNaN()) {
                    // not initialized
                } else {
                    scrollX += nx - lastRawX
                    scrollY += ny - lastRawY
                }

                lastRawX = nx
                lastRawY = ny

                // Compared squared to avoid a square root; e.g. a scroll of 10, 7 gives 149, which
                // is above 128.
                if (state == State.NONE
                        && (scrollX * scrollX + scrollY * scrollY).toInt() > touchSlopSquared) {
                    state = State.MOVE
                }

                if (state == State.MOVE) {
                    gestureListener.onScroll2(event, scrollX.toInt(), scrollY.toInt())

                    // Reset after each report so onScroll2 gets the distance since the previous
                    // report; toInt drops fractions below a pixel.
                    scrollX = 0f
                    scrollY = 0f
                }
            }
        }

        // Only the end of a drag returns true.
        return false
    }
}
