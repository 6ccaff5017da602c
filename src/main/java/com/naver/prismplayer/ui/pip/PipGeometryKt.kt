/*
 * Geometry helpers for placing a floating window. They cover Rect and Point operations that clamp,
 * resize and shift rectangles, distance and intersection tests, and change-detecting layout-param
 * setters, plus small animation, touch and interpolation utilities. Rect.fitToSize chains them: it
 * clamps the size to min and max, then to the bounds, resizes about a pivot and finally moves the
 * rect inside the bounds with clampInto. Several Rect and Point helpers change the receiver and
 * return it rather than a copy.
 */
package com.naver.prismplayer.ui.pip

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import com.naver.prismplayer.logger.Logger
import ui.extensions.resizeRect
import kotlin.math.pow
import kotlin.math.sqrt

fun WindowManager.LayoutParams.toLogString(): String = "$x,$y ${width}x$height"

/**
 * Uses Long subtraction through width2 and top2, so extreme coordinates do not overflow; top2
 * yields the height.
 */
fun Rect.toLogString(): String = "$left,$top ${width2()}x${top2()}"

internal fun Rect.top2(): Long = bottom.toLong() - top

internal fun Rect.width2(): Long = right.toLong() - left

/**
 * Moves this rect by its overhang on each axis without changing its size. When it sticks out on
 * both sides, the smaller shift is taken. For example, left -10 and right 120 in a 0..100 frame
 * give dx1 10 and dx2 -20, so dx is 10 and the right edge still overflows.
 */
fun Rect.clampInto(frame: Rect): Rect {
    val dx = if (this.left < frame.left && this.right > frame.right) {
        val dx1 = frame.left - this.left
        val dx2 = frame.right - this.right
        if (dx1 < -dx2) dx1 else dx2
    } else if (this.left < frame.left) {
        frame.left - this.left
    } else if (this.right > frame.right) {
        frame.right - this.right
    } else {
        0
    }
    val dy = if (this.top < frame.top && this.bottom > frame.bottom) {
        val dy1 = frame.top - this.top
        val dy2 = frame.bottom - this.bottom
        if (dy1 < -dy2) dy1 else dy2
    } else if (this.top < frame.top) {
        frame.top - this.top
    } else if (this.bottom > frame.bottom) {
        frame.bottom - this.bottom
    } else {
        0
    }
    this.offset(dx, dy)
    return this
}

fun Point.area(): Int {
    return x * y
}

fun Rect.center(): Point {
    return Point(centerX(), centerY())
}

/**
 * The result is truncated to Int, e.g. (0,0) to (3,4) gives 5.
 */
fun Point.distanceBetweenPoints(to: Point): Int {
    return sqrt((x - to.x).toDouble().pow(2.0) + (y - to.y).toDouble().pow(2.0)).toInt()
}

fun Rect.centerDistance(to: Rect): Int {
    return center().distanceBetweenPoints(to.center())
}

fun Rect.topLeft(): Point {
    return Point(left, top)
}

/**
 * Resizes this size keeping its aspect ratio so that it is not smaller than the minimum
 * and not larger than the maximum; a limit of 0 or less is ignored
 */
fun Point.fitToSize(
    minWidth: Int = 0,
    minHeight: Int = 0,
    maxWidth: Int = 0,
    maxHeight: Int = 0
): Point {
    // Min limits are applied before max limits, so a max wins when both conflict, and sizes
    // derived from the ratio are truncated. Example: 1600x900 with maxWidth 800 gives 800x450, and
    // adding maxHeight 400 then gives 711x400.
    val ratio = x.toFloat() / y
    var width = x
    var height = y
    if (minWidth > 0 && minWidth > width) {
        width = minWidth
        height = (minWidth / ratio).toInt()
    }
    if (minHeight > 0 && minHeight > height) {
        width = (minHeight * ratio).toInt()
        height = minHeight
    }
    if (maxWidth in 1 until width) {
        width = maxWidth
        height = (maxWidth / ratio).toInt()
    }
    if (maxHeight in 1 until height) {
        width = (maxHeight * ratio).toInt()
        height = maxHeight
    }
    x = width
    y = height
    return this
}

fun Point.fitToSize(
    min: Point,
    max: Point
): Point {
    return fitToSize(min.x, min.y, max.x, max.y)
}

fun Rect.fitToSize(
    bounds: Rect,
    min: Point = Point(),
    max: Point = Point(),
    @FloatRange(from = 0.0, to = 1.0) pivotX: Float = 0f,
    @FloatRange(from = 0.0, to = 1.0) pivotY: Float = 0f
): Rect {
    // The second pass caps the size to the bounds so that clampInto can fit the rect inside them.
    val targetSize = Point(width(), height()).fitToSize(min, max)
        .fitToSize(maxWidth = bounds.width(), maxHeight = bounds.height())
    resizeRect(targetSize.x, targetSize.y, pivotX, pivotY)
    return clampInto(bounds)
}

fun WindowManager.LayoutParams.containsStrictly(rect: Rect): Boolean {
    val bounds = Rect(x, y, x + width, y + height)
    // True only when the window area holds rect and is not identical to it.
    return bounds.contains(rect) && bounds != rect
}

fun Rect.isIntersectWith(rect: Rect): Boolean {
    // Strict comparisons, so rects that only share an edge do not intersect, e.g. 0..10 and 10..20
    // horizontally.
    return left < rect.right && rect.left < right
            && top < rect.bottom && rect.top < bottom
}

/**
 * Returns the distance between the center of two rectangles
 * or [Int.MAX_VALUE] if they are not intersecting
 */
fun Rect.intersectingDistance(rect: Rect): Int {
    // Int.MAX_VALUE places non-overlapping rects after any real distance when the smallest is
    // sought.
    return if (this.isIntersectWith(rect)) {
        this.centerDistance(rect)
    } else {
        Int.MAX_VALUE
    }
}

/**
 * Shrinks this rectangle by the given insets and returns it
 */
operator fun Rect.plus(rect: Rect): Rect {
    // Mutates the receiver, so a + b changes a. The argument's right and bottom are subtracted as
    // insets.
    left += rect.left
    top += rect.top
    right -= rect.right
    bottom -= rect.bottom
    return this
}

/**
 * Returns true only when a value actually changed.
 */
fun WindowManager.LayoutParams.updateSize(width: Int, height: Int): Boolean {
    if (this.width == width && this.height == height) {
        return false
    } else {
        this.width = width
        this.height = height
        return true
    }
}

/**
 * Left and top are stored as margins; returns true only when one of the four values changed.
 */
fun FrameLayout.LayoutParams.setUpBounds(left: Int, top: Int, width: Int, height: Int): Boolean {
    if (leftMargin == left && topMargin == top && this.width == width && this.height == height) {
        return false
    }
    leftMargin = left
    topMargin = top
    this.width = width
    this.height = height
    return true
}

fun FrameLayout.LayoutParams.setUpBounds(rect: Rect): Boolean {
    return setUpBounds(rect.left, rect.top, rect.width(), rect.height())
}

/**
 * Keeps the current margins and takes only the size of rect.
 */
fun FrameLayout.LayoutParams.setUpSize(rect: Rect): Boolean {
    return setUpBounds(leftMargin, topMargin, rect.width(), rect.height())
}

fun Rect.copy(): Rect {
    return Rect(this)
}

/**
 * cancel runs first so listeners still attached get their cancel and end callbacks. They are then
 * removed, so a reused animator starts with none.
 */
fun ValueAnimator.cancel2() {
    cancel()
    removeAllListeners()
    removeAllUpdateListeners()
}

/**
 * Truncates toward zero, e.g. 99x51 scaled by 0.5 gives 49x25.
 */
fun Point.scale(factor: Float): Point {
    x = (x * factor).toInt()
    y = (y * factor).toInt()
    return this
}

@SuppressLint("Recycle")
fun View.cancelTouchEvent() {
    Logger.error("PipWindow", "cancelTouchEvent")
    // Synthesizes an ACTION_UP at (0,0) with an event time 100 ms after its down time. The event
    // is dispatched to this view and then recycled.
    val event = MotionEvent.obtain(
        SystemClock.uptimeMillis(),
        SystemClock.uptimeMillis() + 100,
        MotionEvent.ACTION_UP,
        0f,
        0f,
        0
    )
    dispatchTouchEvent(event)
    event.recycle()
}

/**
 * Fraction 0 gives this and 1 gives target, with the step truncated. For example, 10 to 20 at 0.55
 * gives 15.
 */
fun Int.interpolate(target: Int, fraction: Float): Int {
    return this + ((target - this) * fraction).toInt()
}
fun Float.interpolate(target: Float, fraction: Float): Float {
    return this + ((target - this) * fraction)
}
