/*
 * Converts between color strings and packed ARGB ints, falling back to a default instead of
 * throwing.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.graphics.Color
import androidx.annotation.ColorInt

@ColorInt
fun String?.parseColorOrDefault(@ColorInt default: Int): Int {
    // Any exception from parsing, such as an unknown name, yields default.
    return runCatching { Color.parseColor(this) }
        .getOrDefault(default)
}

fun Int.toHexString(default: String? = null): String? = runCatching {
    // Opaque colors drop alpha: 0xFFFF0000 gives "#FF0000", while 0x80FF0000 gives "#80FF0000".
    if (Color.alpha(this) == 255) {
        val intColor = this and 0xFFFFFF
        String.format("#%06X", intColor)
    } else {
        val longColor = this.toLong() and 0xFFFFFFFFL
        String.format("#%08X", longColor)
    }
}.getOrDefault(default)
