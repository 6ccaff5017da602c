package com.navercorp.fennonia.core.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Turns italic on or off for its range by rewriting the style bit of the paint's typeface in both
 * the measure and draw passes, so widths match the drawn glyphs. It is a keyed span value under
 * "italic" that can make an equal copy of itself.
 */
class ItalicSpan(
    override val value: Boolean,
) : MetricAffectingSpan(), StyledSpanValue<Boolean> {
    override val key: String = attr

    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    override fun copy(): SpanValue<*> {
        return ItalicSpan(value)
    }

    override fun updateDrawState(paint: TextPaint) {
        applyItalicStyle(paint)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyItalicStyle(paint)
    }

    @Suppress("UnnecessaryVariable")
    private fun applyItalicStyle(paint: Paint) {
        // Example: a bold paint (style 1) with value true expects style 3. If the created typeface
        // reports only 1, fake is 2, and a skew of -0.25 imitates italic.
        val old = paint.typeface
        val oldStyle = old?.style ?: 0

        val expectedStyle = if (value) {
            oldStyle or Typeface.ITALIC
        } else {
            oldStyle and Typeface.ITALIC.inv()
        }

        // A paint with no typeface gets the platform default for the wanted style; otherwise the
        // current family is kept.
        val result = if (old == null) {
            Typeface.defaultFromStyle(expectedStyle)
        } else {
            Typeface.create(old, expectedStyle)
        }

        // Emulate the styles the resulting typeface cannot render itself.
        val fake = expectedStyle and result.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = result
    }

    companion object {
        const val attr = "italic"
    }
}
