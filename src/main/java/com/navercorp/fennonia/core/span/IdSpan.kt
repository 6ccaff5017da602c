/*
 * Internal span that only tags a range with a string id under "id" and has no visual effect.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned

internal class IdSpan(
    override val value: String,
    val inline: Boolean = false,
) : EditableSpanValue<String>, IdentifiedSpan {
    override val key: String = "id"

    override fun copy(): SpanValue<*> {
        return IdSpan(value, inline)
    }

    /**
     * Inline ids grow with text typed at either end; other ids never do.
     */
    override val spanType: Int
        get() = if (inline) Spanned.SPAN_INCLUSIVE_INCLUSIVE else Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}
