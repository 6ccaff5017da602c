/*
 * Lets a view be dragged by finger inside a containing area and, on release, animates it to the
 * corner of that area nearest its center. attach must be called first; until then touches are
 * ignored and the calculations return neutral values. A short, nearly stationary touch also fires
 * the view's click. The dragging and translating flags keep the two activities apart: a drag
 * cannot start during an animation, and an animation will not start during a drag.
 */
package com.nhn.android.kin.call.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.nhn.android.kin.call.ui.util.dp
import com.nhn.android.kin.call.ui.util.toPx
import kotlin.math.sqrt

/**
 * width and height are the host's assumed size, not read from the view; they clamp it inside the
 * area and place it at right or bottom corners.
 */
open class DragHandler(
    private val width: Int = WIDTH,
    private val height: Int = HEIGHT
) : View.OnTouchListener {

    companion object {
        // A touch that moves less than this still counts as a click.
        private val MAX_CLICK_DISTANCE = 3.dp.toPx()
        /**
         * In milliseconds; a touch released sooner than this can count as a click.
         */
        private const val MAX_CLICK_DURATION = 200
        private val WIDTH = 90.dp.toPx()
        private val HEIGHT = 160.dp.toPx()
    }

    /**
     * When false, touches pass through and translate does nothing.
     */
    var isMovable: Boolean = true

    private var isTranslating: Boolean = false

    private var isDragging = false
    private var lastAction: Int? = null

    private var startClickTimeMillis = 0L
    /**
     * Host position at ACTION_DOWN, compared with its position at ACTION_UP to tell a click from a
     * drag.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Offset from the finger's raw screen position to host.x/y, kept fixed so the view follows the
     * finger without jumping.
     */
    private var dX: Float = 0f
    private var dY: Float = 0f

    private lateinit var host: View
    private lateinit var draggableArea: View

    /**
     * Starts at top end, so a translateToCorner before any drag goes to the top and right edges.
     */
    private var cornerGravity = CornerGravity.TOP_END

    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return sqrt((x1 - x2) * (x1 - x2) + (y1 - y2).toDouble() * (y1 - y2)).toFloat()
    }

    private fun getCenterX(view: View) = (view.x + (view.width / 2)).toInt()
    private fun getCenterY(view: View) = (view.y + (view.height / 2)).toInt()

    private fun isAttached() = ::host.isInitialized && ::draggableArea.isInitialized

    /**
     * The default area is the host's parent; this throws if that parent is null or not a View.
     */
    fun attach(host: View, draggableArea: View = host.parent as View) {
        host.setOnTouchListener(this)

        this.host = host
        this.draggableArea = draggableArea
    }

    open fun calculateCornerGravity(): Int {
        if (!isAttached()) {
            return Gravity.NO_GRAVITY
        }

        // Ties go to END and BOTTOM, e.g. a host center x of 540 against an area center of 540
        // gives END.
        val horizontal = if (getCenterX(host) >= getCenterX(draggableArea)) {
            Gravity.END
        } else {
            Gravity.START
        }

        val vertical = if (getCenterY(host) >= getCenterY(draggableArea)) {
            Gravity.BOTTOM
        } else {
            Gravity.TOP
        }

        return horizontal or vertical
    }

    open fun calculateTranslationTargetX(cornerGravity: Int): Float {
        if (!isAttached()) {
            return 0f
        }

        return when (CornerGravity.relativeHorizontalOf(cornerGravity)) {
            // Any value other than START, including END, uses the right edge, e.g. right 1080 with
            // width 270 gives 810.
            Gravity.START -> draggableArea.left.toFloat()
            else -> (draggableArea.right - width).toFloat()
        }
    }

    open fun calculateTranslationTargetY(cornerGravity: Int): Float {
        if (!isAttached()) {
            return 0f
        }

        return when (CornerGravity.verticalOf(cornerGravity)) {
            Gravity.TOP -> draggableArea.top.toFloat()
            else -> (draggableArea.bottom - height).toFloat()
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Returning false leaves the event to other handlers while detached, locked or animating.
        if (!isAttached() || !isMovable || isTranslating) {
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = true

                startClickTimeMillis = System.currentTimeMillis()
                touchDownX = host.x
                touchDownY = host.y

                // E.g. host.x 100 touched at rawX 150 gives dX -50, so moving to rawX 300 puts
                // host.x at 250.
                dX = host.x - event.rawX
                dY = host.y - event.rawY

                lastAction = MotionEvent.ACTION_DOWN
            }
            MotionEvent.ACTION_MOVE -> {
                // Clamped so the assumed width and height stay between the area's left/top and
                // right/bottom edges.
                host.x = (event.rawX + dX).coerceAtLeast(draggableArea.left.toFloat())
                    .coerceAtMost((draggableArea.right - width).toFloat())
                host.y = (event.rawY + dY).coerceAtLeast(draggableArea.top.toFloat())
                    .coerceAtMost((draggableArea.bottom - height).toFloat())

                lastAction = MotionEvent.ACTION_MOVE
            }
            MotionEvent.ACTION_UP -> {
                // A click needs both under 200 ms and under 3 dp of movement; the view snaps to a
                // corner either way.
                if ((System.currentTimeMillis() - startClickTimeMillis < MAX_CLICK_DURATION) &&
                    (distance(touchDownX, touchDownY, host.x, host.y) < MAX_CLICK_DISTANCE)) {
                    host.performClick()
                }

                // isDragging must be cleared before translateToCorner, since translate refuses to
                // run during a drag.
                cornerGravity = calculateCornerGravity()
                isDragging = false

                translateToCorner()
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Animates x and y together from the current position to the target with deceleration; the end
     * listener clears isTranslating so touches work again.
     */
    fun translate(x: Float, y: Float, duration: Long, endCallback: (() -> Unit)?) {
        if (!isAttached() || !isMovable || isDragging) {
            return
        }

        // Set before starting, so onTouch ignores input until onAnimationEnd.
        isTranslating = true

        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(host, "x", host.x, x),
                ObjectAnimator.ofFloat(host, "y", host.y, y),
            )
            interpolator = DecelerateInterpolator(1.1f)
            this.duration = duration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isTranslating = false
                    endCallback?.invoke()
                }
            })
            start()
        }
    }

    /**
     * Uses the corner computed on the last release, or the initial top-end corner.
     */
    fun translateToCorner(duration: Long = 300, endCallback: (() -> Unit)? = null) {
        translate(
            calculateTranslationTargetX(cornerGravity),
            calculateTranslationTargetY(cornerGravity),
            duration,
            endCallback
        )
    }
}
