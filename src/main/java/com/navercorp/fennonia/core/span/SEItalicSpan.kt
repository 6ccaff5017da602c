/*
 * Sets or clears italic on the paint's typeface for both measuring and drawing, so measured widths
 * match the drawn glyphs.
 */
package com.navercorp.fennonia.core.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class SEItalicSpan(override val value: Boolean) : MetricAffectingSpan(), SESpan<Boolean> {
    companion object {
        const val ATTR = "italic"
    }
    override val attr = ATTR

    override val flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    override fun copy(): SESpan<*> {
        return SEItalicSpan(value)
    }
    override fun updateDrawState(tp: TextPaint) {
        applyItalic(tp)
    }

    override fun updateMeasureState(p: TextPaint) {
        applyItalic(p)
    }

    private fun applyItalic(paint: Paint) {
        val tf = paint.typeface
        val oldStyle = tf?.style ?: 0
        // Only the italic bit changes, and any bold is kept: style 1 with value true becomes 3,
        // and style 3 with value false becomes 1.
        var style = if (value) oldStyle or Typeface.ITALIC else oldStyle and Typeface.ITALIC.inv()
        val typeface = if (tf == null) Typeface.defaultFromStyle(style) else Typeface.create(tf, style)
        // Styles the resolved typeface cannot supply are faked, bold with a fake stroke and italic
        // with a -0.25 skew.
        val fake = style and typeface.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }
}
