/*
 * Strikethrough span whose boolean value can switch striking off as well as on. It is keyed
 * "strikeThrough" and extended by text typed at its end.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.TextPaint
import android.text.style.StrikethroughSpan

class SEStrikethroughSpan(
    override val value: Boolean,
) : StrikethroughSpan(), StyledSpanValue<Boolean> {
    override val key: String = ATTR

    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    override fun copy(): SpanValue<*> {
        return SEStrikethroughSpan(value)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Assigning value rather than true lets a false span turn the strike off on the paint.
        ds.isStrikeThruText = value
    }

    companion object {
        const val ATTR = "strikeThrough"
    }
}
