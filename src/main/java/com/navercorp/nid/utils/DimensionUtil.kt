package com.navercorp.nid.utils

import android.content.res.Resources
import android.util.TypedValue

/** Sizes of the login screens' popups, in the device's pixels. */
object DimensionUtil {
    @JvmStatic
    fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()
}
