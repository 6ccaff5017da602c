/*
 * Paragraph-level marker with no layout effect that carries an attr and value; copy makes an equal
 * new instance.
 */
package com.navercorp.fennonia.core.span.undefined

import android.text.Spanned
import android.text.style.ParagraphStyle

import com.navercorp.fennonia.core.span.SESpan

class SEUndefinedParagraphFieldSpan(override val attr: String, override val value: Any) :
        ParagraphStyle,
        SESpan<Any> {

    override fun copy(): SESpan<*> {
        return SEUndefinedParagraphFieldSpan(attr, value)
    }

    override val flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

}
