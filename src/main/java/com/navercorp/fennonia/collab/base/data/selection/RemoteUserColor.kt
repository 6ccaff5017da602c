/*
 * Wraps a remote user's RGB triple, orders colors by red, then green, then blue, and converts them
 * to opaque or translucent packed color ints.
 */
package com.navercorp.fennonia.collab.base.data.selection

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.comparisons.compareValuesBy
import kotlin.jvm.JvmInline

/**
 * @param rgb 3개의 int 값 (red, green, blue)
 */
@JvmInline
value class RemoteUserColor(val rgb: Triple<Int, Int, Int>) : Comparable<RemoteUserColor> {
    /**
     * A tie on red falls through to green, then to blue.
     */
    override fun compareTo(other: RemoteUserColor) = compareValuesBy(
        this, other, { it.rgb.first }, { it.rgb.second }, { it.rgb.third },
    )

    @ColorInt
    fun toColor(): Int = Color.rgb(rgb.first, rgb.second, rgb.third)

    // alpha 51 = 약 20% 불투명도
    @ColorInt
    fun toTranslucentColor(): Int = Color.argb(51, rgb.first, rgb.second, rgb.third)
}
