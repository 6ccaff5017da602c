/*
 * Toolbar swatch for a background color. It marks itself selected only when the spans at the
 * cursor carry exactly its background color. It hands out one reusable index event and builds a
 * code string from its color for the text type.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import android.graphics.Color
import androidx.annotation.ColorInt
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarIndexEvent
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.utils.SpanInfo

open class BackgroundColorItem(type: String, @ColorInt color: Int)
    : SEToolbarTextColorItem<ToolbarIndexEvent>(type, color) {

    private val backgroundEvent = ToolbarIndexEvent(color)

    override fun onSpanInfo(info: SpanInfo) {
        // No applied background span means unselected; otherwise only an exact ARGB match selects
        // this swatch.
        val selected = if (info.isSpanApplied(SEBackgroundColorSpan::class.java)) {
            color == info.getSpanValue(SEBackgroundColorSpan::class.java)
        } else {
            false
        }
        isSelected = selected
    }

    override val event: ToolbarIndexEvent
        get() {
        return backgroundEvent
    }

    override val nclickCode: String?
        get() {
        return if (type == "text") {
            // Fully transparent (0) maps to the none code; any other color keeps only its RGB
            // bits, so 0xFFFF8800 gives rty*b.ff8800, and non-text types use the base code.
            when (color) {
                Color.TRANSPARENT -> {
                    "rty*b.none"
                }

                else -> {
                    "rty*b.${"%06x".format(color and 0x00ffffff)}"
                }
            }
        } else {
            super.nclickCode
        }
    }
}
