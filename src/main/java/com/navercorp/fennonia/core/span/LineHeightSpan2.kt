/*
 * Paragraph-level marker carrying a line-height value under "lineHeight". It draws nothing itself
 * and is exclusive at both ends, so typing next to it never extends it.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.style.ParagraphStyle

class LineHeightSpan2(
    override val value: Double,
) : ParagraphStyle, EditableSpanValue<Double> {
    override val key: String = attr

    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

    override fun copy(): SpanValue<*> {
        return LineHeightSpan2(value)
    }

    companion object {
        const val attr = "lineHeight"
    }
}
