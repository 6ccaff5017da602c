/*
 * Paragraph style span with no rendering of its own that carries an attr and value; copy yields a
 * new equal instance.
 */
package com.navercorp.fennonia.core.span.undefined

import android.text.Spanned
import android.text.style.ParagraphStyle

import com.navercorp.fennonia.core.span.SESpan

class SEUndefinedParagraphStyleSpan(override val attr: String, override val value: Any) :
        ParagraphStyle, SESpan<Any> {

    override fun copy(): SESpan<*> {
        return SEUndefinedParagraphStyleSpan(attr, value)
    }

    override val flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

}
