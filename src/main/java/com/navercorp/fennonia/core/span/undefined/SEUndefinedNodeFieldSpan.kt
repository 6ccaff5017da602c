/*
 * Character span that leaves drawing untouched and only carries an attribute name and value; attr
 * puts a nodeField_ prefix on the name, and copy builds a new span sharing the same value.
 */
package com.navercorp.fennonia.core.span.undefined

import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle

import com.navercorp.fennonia.core.span.SESpan

class SEUndefinedNodeFieldSpan(
    private val attrName: String,
    override val value: Any
) : CharacterStyle(), SESpan<Any> {

    override fun updateDrawState(tp: TextPaint) {

    }

    override fun copy(): SESpan<*> {
        return SEUndefinedNodeFieldSpan(attrName, value)
    }

    override val attr: String
        get() = "nodeField_$attrName"
    override val flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

}
