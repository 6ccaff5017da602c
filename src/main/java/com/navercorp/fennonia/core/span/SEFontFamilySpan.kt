/*
 * Replaces the paint's typeface with the one the font family resource returns for this span's
 * family name, both when measuring and when drawing. The helper lives in the companion, so the
 * span only passes in its value and its resource, and each copy shares the same resource object.
 */
package com.navercorp.fennonia.core.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource

class SEFontFamilySpan(override val value: String, private val fontFamilyResource: SEFontFamilyResource) : MetricAffectingSpan(), SESpan<String> {
    companion object {
        const val ATTR = "fontFamily"

        private fun applyFontFamily(paint: Paint, family: String, fontFamilyResource: SEFontFamilyResource) {
            val tf = paint.typeface
            // A paint with no typeface counts as plain style 0, so nothing gets faked.
            val oldStyle = tf?.style ?: 0

            val font = fontFamilyResource.getFontFamily(family)
            val typeface = font.typeface
            // Bold or italic that the old typeface had but the new family lacks is kept by
            // simulation. For example, old style 3 on a regular family gives fake bold plus a
            // -0.25 skew.
            val fake = oldStyle and typeface.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = typeface
        }
    }
    override val attr = ATTR

    override val flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    override fun copy(): SESpan<*> {
        return SEFontFamilySpan(value, fontFamilyResource)
    }
    override fun updateDrawState(ds: TextPaint) {
        applyFontFamily(ds, value, fontFamilyResource)
    }
    override fun updateMeasureState(paint: TextPaint) {
        applyFontFamily(paint, value, fontFamilyResource)
    }
}
