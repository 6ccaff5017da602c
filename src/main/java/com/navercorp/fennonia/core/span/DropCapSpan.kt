/*
 * Paragraph-level marker carrying a drop-cap flag under "dropCap". It draws nothing itself.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.style.ParagraphStyle

class DropCapSpan(
    override val value: Boolean,
) : ParagraphStyle, EditableSpanValue<Boolean> {
    override val key: String = attr

    /**
     * An active drop cap never grows with text typed at its edges, while an inactive one grows at
     * its end.
     */
    override val spanType: Int = if (value) {
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    } else {
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    }

    override fun copy(): SpanValue<*> {
        return DropCapSpan(value)
    }

    companion object {
        const val attr = "dropCap"
    }
}
