/*
 * Paragraph alignment span whose value is the alignment string it was given, while
 * AlignmentSpan.Standard gets SEAlignment's converted layout alignment.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.style.AlignmentSpan
import com.navercorp.fennonia.core.utils.SEAlignment

internal class SEAlignmentSpan(private var alignment: String) :
    AlignmentSpan.Standard(alignment.let(SEAlignment.Companion::convertToLayoutAlignment)),
    EditableSpanValue<String> {

    companion object {
        internal const val ATTR = "align"
    }

    override val value: String = alignment
    override val key: String = ATTR
    /**
     * The copy starts again from the same string, so the layout alignment is converted anew.
     */
    override fun copy(): SpanValue<*> = SEAlignmentSpan(alignment)

    /**
     * Inclusive at both ends, so text typed at either edge takes the alignment.
     */
    override val spanType: Int = Spanned.SPAN_INCLUSIVE_INCLUSIVE
}
