/*
 * Attaches a paragraph id string under the key "id". It changes no drawing, and each copy carries
 * the same id.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned

class SEParagraphIdSpan(override val value: String) : SESpan<String> {
    override val attr = "id"

    override val flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    override fun copy(): SESpan<*> {
        return SEParagraphIdSpan(value)
    }
}
