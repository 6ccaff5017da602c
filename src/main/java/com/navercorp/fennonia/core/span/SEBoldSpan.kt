/*
 * Sets or clears bold on the paint's typeface whenever text is measured or drawn, through one
 * shared helper, so that layout widths and drawn glyphs agree.
 */
package com.navercorp.fennonia.core.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class SEBoldSpan(override val value: Boolean) : MetricAffectingSpan(), SESpan<Boolean> {

    override fun copy(): SESpan<*> {
        return SEBoldSpan(value)
    }

    override fun updateDrawState(tp: TextPaint) {
        applyBold(tp)
    }

    override fun updateMeasureState(p: TextPaint) {
        applyBold(p)
    }

    private fun applyBold(paint: Paint) {
        val tf = paint.typeface
        val oldStyle = tf?.style ?: 0
        // Only the bold bit changes, and any italic already on the paint is kept: style 2 with
        // value true becomes 3, and style 3 with value false becomes 2.
        var style = if (value) oldStyle or Typeface.BOLD else oldStyle and Typeface.BOLD.inv()
        val typeface = if (tf == null) Typeface.defaultFromStyle(style) else Typeface.create(tf, style)
        // Bits that were asked for but are missing from the resolved typeface are simulated, bold
        // with a fake stroke and italic with a -0.25 skew.
        val fake = style and typeface.style.inv()
        if ((fake and Typeface.BOLD) != 0) {
            paint.isFakeBoldText = true
        }
        if ((fake and Typeface.ITALIC) != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }

    companion object {
        const val ATTR = "bold"
    }

    override val attr = ATTR

    override val flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE
}
