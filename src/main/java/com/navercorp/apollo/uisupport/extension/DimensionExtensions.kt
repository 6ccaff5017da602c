package com.navercorp.apollo.uisupport.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts a dp value to pixels of the device's display.
 */
fun dpToPx(dp: Int): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * This dp value in pixels of the device's display.
 */
val Int.dp: Int
    get() = dpToPx(this).toInt()

/**
 * This dp value in pixels of the device's display.
 */
fun Int.toDp(): Float = dpToPx(this)
