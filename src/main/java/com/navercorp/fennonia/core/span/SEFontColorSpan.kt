/*
 * Text color span whose value is the color it was given, while drawing uses
 * SEDarkModeColorMapper's font color mapping of it.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.navercorp.fennonia.core.customspec.resource.SEDarkModeColorMapper

class SEFontColorSpan(val color: Int ) : ForegroundColorSpan(SEDarkModeColorMapper.mapFontColor(color)),
    StyledSpanValue<Int> {

    companion object {
        const val USE_DEFINED_DEFAULT_COLOR = 0
        internal const val ATTR = "fontColor"
    }

    override val value = color
    override val key: String = ATTR
    override fun copy(): SpanValue<*> = SEFontColorSpan(color)

    /**
     * Priority 1 in the priority bits puts this span ahead of same-range priority-0 spans; the
     * inclusive end lets typed text keep the color.
     */
    override val spanType: Int =
        (1 shl Spanned.SPAN_PRIORITY_SHIFT) or Spanned.SPAN_EXCLUSIVE_INCLUSIVE
}
