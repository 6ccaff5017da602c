/*
 * Marks a paragraph as drop cap. It always holds true, changes no paint and uses exclusive bounds.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.style.ParagraphStyle

class SEDropCapSpan : SESpan<Boolean>, ParagraphStyle {
    companion object {
        const val ATTR = "dropCap"
    }
    override val value: Boolean = true
    override val attr = ATTR
    override fun copy(): SESpan<*> = SEDropCapSpan()
    override val flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}
