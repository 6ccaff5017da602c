/*
 * Sets text size for measuring and drawing from a mutable size field scaled by density; the string
 * value is only the size code.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class SEFontSizeSpan(override val value: String, private val defaultSize: Int) : MetricAffectingSpan(), SESpan<String> {
    companion object {
        const val ATTR = "fontSizeCode"
    }
    override val attr = ATTR

    override val flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    /**
     * Starts at defaultSize and may be changed from outside; copy starts again from defaultSize.
     */
    var size: Int = defaultSize

    override fun copy(): SESpan<*> {
        return SEFontSizeSpan(value, defaultSize)
    }
    /**
     * A size of 16 at density 2 gives a text size of 32 pixels.
     */
    override fun updateDrawState(tp: TextPaint) { tp.textSize = size * tp.density }
    override fun updateMeasureState(p: TextPaint) { p.textSize = size * p.density }
}
