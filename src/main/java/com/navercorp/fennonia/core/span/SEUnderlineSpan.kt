/*
 * Underline span whose boolean value can switch underlining off as well as on. It is keyed
 * "underline" and extended by text typed at its end.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.TextPaint
import android.text.style.UnderlineSpan

class SEUnderlineSpan(
    override val value: Boolean,
) : UnderlineSpan(), StyledSpanValue<Boolean> {
    override val key: String = ATTR

    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    override fun copy(): SpanValue<*> {
        return SEUnderlineSpan(value)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Assigning value rather than true lets a false span clear underlining on the paint.
        ds.isUnderlineText = value
    }

    companion object {
        const val ATTR = "underline"
    }
}
