/*
 * Character span that leaves drawing untouched and only carries an attr name and value; copy
 * returns a new span with both.
 */
package com.navercorp.fennonia.core.span.undefined

import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle

import com.navercorp.fennonia.core.span.SESpan

class SEUndefinedNodeStyleSpan(
    override val attr: String,
    override val value: Any
) : CharacterStyle(), SESpan<Any> {

    override fun updateDrawState(tp: TextPaint) {

    }

    override fun copy(): SESpan<*> {
        return SEUndefinedNodeStyleSpan(attr, value)
    }

    override val flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}
