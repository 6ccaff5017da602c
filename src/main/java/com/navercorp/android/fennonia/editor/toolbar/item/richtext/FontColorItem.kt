/*
 * Toolbar swatch for a font color. It is selected when the spans under the cursor carry a font
 * color equal to its own. Every click reuses one position event. Its code string depends on both
 * the item type and the color.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.compose.runtime.Stable
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarPositionEvent
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.utils.SpanInfo

@Stable
class FontColorItem(type: String, @ColorInt color: Int)
    : SEToolbarTextColorItem<ToolbarPositionEvent>(type, color) {

    private val fontColorEvent = ToolbarPositionEvent(color)

    override fun onSpanInfo(info: SpanInfo) {
        // Unselected when no font color span is applied, otherwise selected only on an exact ARGB
        // match with this item's color.
        val selected = if (info.isSpanApplied(SEFontColorSpan::class.java)) {
            color == info.getSpanValue(SEFontColorSpan::class.java)
        } else {
            false
        }
        isSelected = selected
    }

    override val event: ToolbarPositionEvent
        get() {
        return fontColorEvent
    }

    override val nclickCode: String?
        get() {
        // Text, sectionTitle and quotation each get their own prefix but share one rule:
        // transparent gives none, and other colors give their masked six-digit RGB hex. For
        // example, 0x80123456 in sectionTitle gives rts*c.123456 because the alpha is dropped. Any
        // other type falls back to the base item's code.
        return when (type) {
            "text" -> {
                when (color) {
                    Color.TRANSPARENT -> {
                        "rty*c.none"
                    }

                    else -> {
                        "rty*c.${"%06x".format(color and 0x00ffffff)}"
                    }
                }
            }
            "sectionTitle" -> {
                when (color) {
                    Color.TRANSPARENT -> {
                        "rts*c.none"
                    }

                    else -> {
                        "rts*c.${"%06x".format(color and 0x00ffffff)}"
                    }
                }
            }
            "quotation" -> {
                when (color) {
                    Color.TRANSPARENT -> {
                        "rtq*c.none"
                    }

                    else -> {
                        "rtq*c.${"%06x".format(color and 0x00ffffff)}"
                    }
                }
            }
            else -> {
                super.nclickCode
            }

        }
    }
}
