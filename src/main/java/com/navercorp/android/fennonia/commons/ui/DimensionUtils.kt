/*
 * Converts dp and sp to rounded pixels, and pixels back to dp, using the system display metrics.
 */
package com.navercorp.android.fennonia.commons.ui

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.Px
import kotlin.math.roundToInt

object DimensionUtils {
    val displayMetrics: DisplayMetrics
        get() = Resources.getSystem().displayMetrics

    @Px
    fun applyDimension(value: Number, unit: Int): Int {
        // Rounds to the nearest pixel, so 10dp at density 2.625 (26.25) gives 26.
        return TypedValue.applyDimension(unit, value.toFloat(), displayMetrics).roundToInt()
    }

    @Px
    fun dpToPx(dp: Number): Int = applyDimension(dp, TypedValue.COMPLEX_UNIT_DIP)

    @Px
    fun spToPx(sp: Number): Int = applyDimension(sp, TypedValue.COMPLEX_UNIT_SP)

    /**
     * Density is densityDpi over 160: at 420dpi it is 2.625, so 42px gives 16dp.
     */
    fun pxToDp(px: Number): Float {
        val density = Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        return px.toFloat() / density
    }
}
