package com.navercorp.fennonia.core.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import com.navercorp.fennonia.core.utils.SENoRemoveSpan

/**
 * Delegates attribute, flag, value and copy to the origin span while drawing nothing itself.
 */
open class SEHideSpan<T>(internal val originSpan: SpanValue<T>) : CharacterStyle(), SENoRemoveSpan, SESpan<T> {
    /**
     * Returns a copy of the origin span, so the copy is no longer hidden.
     */
    override fun copy(): SpanValue<*> {
        return originSpan.copy()
    }

    override val attr: String
        get() = originSpan.key

    override val flag: Int
        get() = originSpan.spanType

    override val value: T
        get() = originSpan.value

    /**
     * Draws nothing, so the attribute keeps its range without any visible effect.
     */
    override fun updateDrawState(tp: TextPaint?) {}
}
