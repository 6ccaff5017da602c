/*
 * Sets an absolute text size for its range in both the measure and draw passes. It is keyed
 * "fontSizeCode", with a string value stored beside the numeric size.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontSizeSpan(
    override val value: String,
    private val sizeCode: Int,
) : MetricAffectingSpan(), StyledSpanValue<String> {
    val size = sizeCode

    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    override val key: String = attr

    override fun copy(): SpanValue<*> {
        return FontSizeSpan(value, sizeCode)
    }

    override fun updateDrawState(paint: TextPaint) {
        // The size is scaled by the paint's density, so 16 at density 2.0 gives 32 pixels.
        paint.textSize = size * paint.density
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.textSize = size * paint.density
    }

    companion object {
        const val attr = "fontSizeCode"
    }
}
