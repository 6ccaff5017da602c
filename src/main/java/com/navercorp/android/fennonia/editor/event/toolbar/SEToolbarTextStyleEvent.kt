/*
 * Carries one of four text styles. Each enum constant ties a one-letter name to the span class
 * that represents that style.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.fennonia.core.span.SEBoldSpan
import com.navercorp.fennonia.core.span.SEItalicSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.SEStrikethroughSpan
import com.navercorp.fennonia.core.span.SEUnderlineSpan

class SEToolbarTextStyleEvent(
    val style: TextStyle,
) : SEToolbarEvent() {
    /**
     * spanClass gives the span type for each style directly. For example, S maps to
     * SEStrikethroughSpan and U maps to SEUnderlineSpan.
     */
    enum class TextStyle(val spanClass: Class<out SpanValue<*>>) {
        B(SEBoldSpan::class.java),
        I(SEItalicSpan::class.java),
        U(SEUnderlineSpan::class.java),
        S(SEStrikethroughSpan::class.java)
    }
}
