/*
 * Turns bold on or off for its range by rewriting the style bit of the paint's typeface in both
 * the measure and draw passes, so line widths match the drawn glyphs. It is also a keyed span
 * value under "bold" that can make an equal copy of itself.
 */
package com.navercorp.fennonia.core.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class BoldSpan(
    override val value: Boolean,
) : MetricAffectingSpan(), StyledSpanValue<Boolean> {
    override val key: String = attr

    /**
     * Text typed at the end of the range extends the span; text typed at its start does not.
     */
    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    override fun copy(): SpanValue<*> {
        return BoldSpan(value)
    }

    override fun updateDrawState(paint: TextPaint) {
        applyBoldStyle(paint)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyBoldStyle(paint)
    }

    @Suppress("UnnecessaryVariable")
    fun applyBoldStyle(paint: Paint) {
        val old = paint.typeface
        val oldStyle = old?.style ?: 0

        val expectedStyle = if (value) {
            oldStyle or Typeface.BOLD
        } else {
            oldStyle and Typeface.BOLD.inv()
        }

        // A paint with no typeface gets the platform default for the wanted style; otherwise the
        // current family is kept and only its style changes.
        val result = if (old == null) {
            Typeface.defaultFromStyle(expectedStyle)
        } else {
            Typeface.create(old, expectedStyle)
        }

        // Emulate the styles the resulting typeface cannot render itself.
        val fake = expectedStyle and result.style.inv()
        // Example: an italic paint (style 2) with value true expects style 3. If the created
        // typeface reports only 2, fake is 1, and bold is synthesized.
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = result
    }

    companion object {
        const val attr = "bold"
    }
}
