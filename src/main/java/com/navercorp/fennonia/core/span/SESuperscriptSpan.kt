/*
 * Superscript span that applies the platform superscript shift only when its value is true. A
 * false value leaves the paint untouched in both passes. It is keyed "superscript".
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.TextPaint
import android.text.style.SuperscriptSpan

class SESuperscriptSpan(
    override val value: Boolean,
) : SuperscriptSpan(), StyledSpanValue<Boolean> {
    override val key: String = ATTR

    /**
     * An active superscript does not spread to text typed at its edges, while an inactive one
     * grows at its end.
     */
    override val spanType: Int = if (value) {
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    } else {
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    }

    override fun copy(): SpanValue<*> {
        return SESuperscriptSpan(value)
    }

    override fun updateDrawState(tp: TextPaint) {
        if (value) {
            super.updateDrawState(tp)
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        if (value) {
            super.updateMeasureState(textPaint)
        }
    }

    companion object {
        const val ATTR = "superscript"
    }
}
