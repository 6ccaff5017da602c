/*
 * Adds View helpers for screen-space hit testing, measuring and detaching. getLeafViewUnderIf
 * walks the hierarchy depth-first and tests each view's getScreenRect against the point.
 * containsTouch instead uses the visible area and the event's raw coordinates.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import kotlin.math.roundToInt
import kotlin.reflect.KClass

/**
 * The reified overload passes T::class to the KClass version.
 */
inline fun <reified T : View> View.getLeafViewUnderIf(
    x: Float,
    y: Float,
    noinline viewFilter: View.() -> Boolean = { true }
): T? = getLeafViewUnderIf(x, y, T::class, viewFilter)

fun <T : View> View.getLeafViewUnderIf(
    x: Float,
    y: Float,
    kClass: KClass<T>,
    viewFilter: View.() -> Boolean = { true }
): T? {
    // x and y are screen coordinates, rounded to the nearest pixel.
    val matchesPoint = this.viewFilter() && getScreenRect().contains(x.roundToInt(), y.roundToInt())
    // The receiver is tested before its children, so the outermost matching view wins.
    if (matchesPoint && kClass.java.isAssignableFrom(javaClass)) {
        @Suppress("UNCHECKED_CAST")
        return this as T
    }
    // Children are still searched when a parent fails the filter, in index order, and the first
    // hit returns.
    if (this is ViewGroup) {
        for (child in children) {
            child.getLeafViewUnderIf(x, y, kClass, viewFilter)?.let { return it }
        }
    }
    return null
}

fun View.measureSize(): Pair<Int, Int> {
    // UNSPECIFIED on both axes reports the view's desired size without constraints and overwrites
    // its measured dimensions.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    return measuredWidth to measuredHeight
}

fun View.getScreenRect(): Rect {
    val array = IntArray(2)
    getLocationOnScreen(array)

    // For a view at (10,20) of size 100x50 this gives Rect(10,20,110,70).
    return Rect(array[0], array[1], array[0] + width, array[1] + height)
}

fun View.containsTouch(event: MotionEvent): Boolean {
    val rect = Rect()
    getGlobalVisibleRect(rect)
    // Only the visible portion counts, so a clipped area rejects the touch.
    return rect.contains(event.rawX.toInt(), event.rawY.toInt())
}

fun View?.removeFromParent() {
    val parent = this?.parent

    // Does nothing for a null receiver, a detached view or a non-ViewGroup parent.
    if (parent != null && parent is ViewGroup) {
        parent.removeView(this)
    }
}
