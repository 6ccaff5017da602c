/*
 * Turns raw touch events into zoom and pan callbacks on a TransformListener. Two-finger moves go
 * through PinchState, which turns the ratio of the current finger distance to the distance at
 * gesture start into a clamped scale. updateScale reports that scale and keeps it so that pan
 * steps can be divided by it. startFling drives a decaying velocity animation whose per-frame
 * displacements reach the listener as onPan. A new ACTION_DOWN stops any running fling, and
 * trackPointers resets the start distance and base scale on a second finger down, so each pinch
 * builds on the scale the previous one left.
 */
package com.naver.prismplayer.video

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.MotionEvent
import app.projection.PinchConfig
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class TouchZoomHandler(private val host: PinchConfig? = null) {

    companion object{

        private val MODE_NONE = 0

        private val MODE_TWO_POINTER =  1

        /**
         * Euclidean distance between the two points, computed in double and narrowed to Float.
         */
        private fun computeDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return sqrt(
                (x2 - x1).toDouble().pow(2.0) + (y2 - y1).toDouble().pow(2.0)
            ).toFloat()
        }
    }

    /**
     * MODE_TWO_POINTER from a second finger down until ACTION_UP or ACTION_CANCEL; moves only zoom
     * in that mode.
     */
    private var pointerMode: Int = MODE_NONE

    var listener: TransformListener? = null

    private val sensitivity = 1F

    private val minScale =1.0f

    private val maxScale =  8f

    private val baseScale = 1f

    /**
     * Last scale passed to updateScale, which scaleDelta divides pan steps by; kept apart from
     * PinchState.currentScale, though every update sets both to the same value.
     */
    private var currentScale = 1f

    private val scaleFactor = 1f

    private var flingAnimator: ValueAnimator? = null

    /**
     * Only applyZoom checks this; fling, reset and base-scale calls still run when it is false.
     */
    internal var enabled = true

    private val pinchState = PinchState()

    private val animConfig = AnimationConfig()

    /**
     * Cancels without clearing the field; startFling replaces it with a new animator.
     */
    fun cancelFling() {
        val animator = flingAnimator
        if (animator != null) {
            animator.cancel()
        }
    }


    /**
     * Velocities are interpolated from vx and vy down to 0 over animConfig.duration (400 ms by
     * default) with its interpolator, and each frame turns velocity times elapsed time into one
     * pan step.
     */
    fun startFling(vx: Float, vy: Float) {

        cancelFling()

        flingAnimator =
            ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("vx", vx, 0f), PropertyValuesHolder.ofFloat(
                    "vy",
                    vy, 0f
                )
            ).setDuration(
                animConfig.duration).apply {
                interpolator = animConfig.interpolator
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

                    // Each fling makes a new listener, so the first frame's elapsed time counts
                    // from the start of the animation.
                    private var lastPlayTime = 0L

                    override fun onAnimationUpdate(animation: ValueAnimator) {
                    val currentPlayTime = animation.currentPlayTime
                    // Example: vx 1000, elapsed 16 ms and animConfig.scale 1 give -16, which
                    // scaleDelta turns into -8 at currentScale 2.
                    val elapsed = currentPlayTime - lastPlayTime

                    // velocities are per second and elapsed time is in milliseconds; the pan runs against the fling
                    listener?.onPan(scaleDelta(((animation.getAnimatedValue("vx") as Float) * elapsed.toFloat()) / -1000.0f * animConfig.scale),
                        scaleDelta(((animation.getAnimatedValue("vy") as Float) * elapsed.toFloat()) / -1000.0f * animConfig.scale)
                    )

                    lastPlayTime = currentPlayTime
                }

                })

            }

        flingAnimator?.start()
    }

    fun applyZoom(distance: Float) {
        if(!enabled) return
        val scale = pinchState.computeScale(distance)
        updateScale(scale)
    }

    /**
     * Returns false only for a null event; every other event, including a single-finger one that
     * only cancels a fling, returns true.
     */
    fun onTouchEvent(event: MotionEvent?): Boolean {
        if(event == null) return false
        val action = event.getAction() and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> cancelFling()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pointerMode = MODE_NONE
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerMode = MODE_TWO_POINTER
                trackPointers(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
            }
            MotionEvent.ACTION_MOVE -> {
                if (pointerMode == MODE_TWO_POINTER && event.getPointerCount() > 1) {
                    applyZoom(computeDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)))
                }
            }
            // With three or more fingers, lifting pointer index 0 or 1 re-tracks the remaining
            // pair so the pinch goes on from the new distance; lifting a higher index leaves the
            // tracked pair as is.
            MotionEvent.ACTION_POINTER_UP -> {
                if (pointerMode == MODE_TWO_POINTER && event.getPointerCount() > 2) {
                    // Shifting the action by ACTION_POINTER_INDEX_SHIFT leaves the index of the
                    // lifting pointer.
                    if ((event.getAction() shr MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 0) {
                        trackPointers(
                            event.getX(1),
                            event.getY(1),
                            event.getX(2),
                            event.getY(2)
                        )
                    } else if ((event.getAction() shr MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 1) {
                        trackPointers(
                            event.getX(0),
                            event.getY(0),
                            event.getX(2),
                            event.getY(2)
                        )
                    }
                }
            }
        }
        return true
    }

    fun trackPointers(x1: Float, y1: Float, x2: Float, y2: Float) {
        pinchState.setPointers(x1, y1, x2, y2)
    }

    fun resetScale() {
        val newValue = pinchState.resetToBase()
        updateScale(newValue)
    }

    fun applyBaseScale(scale: Float) {
        val newScale = pinchState.setBaseScale(scale)
        updateScale(newScale)
    }

    /**
     * Example: a 10 px step at scale 2 becomes 5, so pan steps shrink as zoom grows.
     */
    private fun scaleDelta(delta: Float): Float = (delta / currentScale) * scaleFactor

    /**
     * Reports the scale first, then stores it for later scaleDelta calls.
     */
    private fun updateScale(scale: Float) {
        listener?.onScale(scale)
        currentScale = scale
    }

    inner class PinchState {

        var x1: Float = 0f

        var y1: Float = 0f

        var x2: Float = 0f

        var y2: Float = 0f

        var startDistance: Float = 0f

        var baseScale = 1f

        var currentScale = 1f

        /**
         * Copying currentScale into baseScale makes the new gesture continue from the scale the
         * last one ended at.
         */
        fun setPointers(x1: Float, y1: Float, x2: Float, y2: Float) {
            this.x1 = x1
            this.y1 = y1
            this.x2 = x2
            this.y2 = y2
            startDistance = computeDistance(x1, y1, x2, y2)
            baseScale = this.currentScale
        }

        /**
         * A zero start distance is replaced by the first distance seen, giving a delta of 0.
         * Example: baseScale 1, start 200 and distance 300 give (1.5 - 1) * 3 = 1.5, so 2.5;
         * distance 100 gives -0.5, raised to 1. Results stay within 1 to 8.
         */
        fun computeScale(distance:Float): Float {
            if(startDistance ==0F) startDistance =distance
            val sf = 3*sensitivity
            val delta = (distance/startDistance -1)*sf

            var newScale = (baseScale +delta)

            newScale = max(minScale, newScale)

            newScale = min(maxScale, newScale)
            currentScale =  newScale

            return currentScale
        }

        /**
         * Uses the handler's baseScale of 1, not PinchState's own baseScale field.
         */
        fun resetToBase(): Float =   setBaseScale(this@TouchZoomHandler.baseScale)

        /**
         * Sets both base and current, so a move without a new trackPointers call also starts from
         * this scale.
         */
        fun setBaseScale(scale: Float): Float {

            baseScale = scale
            currentScale = scale
            return scale

        }


    }

    interface TransformListener {
        fun onScale(scale: Float)
        fun onPan(x: Float, y: Float)
    }
}
