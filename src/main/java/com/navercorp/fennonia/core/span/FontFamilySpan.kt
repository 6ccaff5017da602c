/*
 * Swaps in a fixed typeface for its range during measuring and drawing. It carries the family name
 * as its value under "fontFamily", and copies share the same Typeface object.
 */
package com.navercorp.fennonia.core.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFamilySpan(
    override val value: String,
    val typeface: Typeface,
) : MetricAffectingSpan(), StyledSpanValue<String> {
    override fun updateMeasureState(p: TextPaint) = applyTypeface(p, typeface)

    override fun updateDrawState(tp: TextPaint) = applyTypeface(tp, typeface)

    override val key: String = attr

    override fun copy(): SpanValue<*> {
        return FontFamilySpan(value, typeface)
    }

    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    companion object {
        const val attr = "fontFamily"

        private fun applyTypeface(paint: Paint, tf: Typeface) {
            val old = paint.typeface
            val oldStyle = old?.style ?: 0

            // Emulate the previous styles the new typeface cannot render itself.
            val fake = oldStyle and tf.style.inv()
            // Only styles the old typeface had and the new one lacks are faked. Example: a bold
            // paint (style 1) switched to a regular typeface (style 0) gives fake 1, so bold is
            // synthesized.
            if ((fake and Typeface.BOLD) != 0) {
                paint.isFakeBoldText = true
            }
            if ((fake and Typeface.ITALIC) != 0) {
                paint.textSkewX = -0.25f
            }

            paint.typeface = tf
        }
    }
}
