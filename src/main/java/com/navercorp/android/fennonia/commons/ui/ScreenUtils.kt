package com.navercorp.android.fennonia.commons.ui

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.Px
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object ScreenUtils {

    /**
     * convert this to pixel value
     *
     * @return pixel value
     */
    @Px
    fun Number.spToPx(): Int = convertToPx(this, TypedValue.COMPLEX_UNIT_SP)

    /**
     * convert this to pixel value
     *
     * @return pixel value
     */
    @Px
    fun Number.dpToPx(): Int = convertToPx(this, TypedValue.COMPLEX_UNIT_DIP)

    /**
     * convert this pixel value to dp value
     *
     * @return dp value
     */
    fun Number.pxToDp(): Float = toFloat() / (screenSize.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())

    /**
     * @return screen information
     */
    @JvmStatic
    val screenSize: DisplayMetrics
        get() {
            // System display metrics, the same whatever context or configuration the caller has.
            return Resources.getSystem().displayMetrics
        }

    /**
     * @param complexUnit one of [TypedValue.COMPLEX_UNIT_PX], [TypedValue.COMPLEX_UNIT_DIP], [TypedValue.COMPLEX_UNIT_SP]
     */
    @Px
    private fun convertToPx(number: Number, @TypedValue.ComplexDimensionUnit complexUnit: Int): Int {
        // Rounds to the nearest pixel, e.g. 16 dp at density 2.625 is 42.0, giving 42, and 3 dp at
        // density 1.5 is 4.5, giving 5.
        return TypedValue.applyDimension(complexUnit, number.toFloat(), screenSize).roundToInt()
    }
}
