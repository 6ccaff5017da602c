/*
 * Holds per-editor default text styles and writes them onto a Spannable as default spans.
 * setDefaultStyle stores the five values, and applyDefaultStyle applies whichever are set, using
 * the font size and font family resources passed in at construction.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import android.graphics.Color
import android.text.Spannable
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorFontSizeResource
import com.navercorp.fennonia.core.customspec.rules.SETextRules
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SEFontFamilySpan
import com.navercorp.fennonia.core.span.SEFontSizeSpan
import com.navercorp.fennonia.core.span.undefined.SEUndefinedParagraphStyleSpan
import com.navercorp.fennonia.core.utils.applyDefaultStyle

open class SEEditorTextRules(
    val fontSizeResource: SEEditorFontSizeResource,
    val fontFamilyResource: EditorFontFamilyResource
) : SETextRules(), SEEditorAlignmentRules {
    var defaultAlign: String? = null
    var defaultLineHeight: Double? = null
    var defaultFontSize: String? = null
    var defaultFontColor: String? = null
    var defaultFontFamily: String? = null

    /**
     * A default is skipped while it is null. A font size is applied only if it starts with "fs",
     * and its value is looked up through the size resource under the "text" key. A line height is
     * applied only if it is above zero, so 0.0 or a negative value adds no span.
     */
    fun applyDefaultStyle(spannable: Spannable) {
        defaultAlign?.run {
            spannable.applyDefaultStyle(SEAlignmentSpan(this))
        }
        defaultFontFamily?.run {
            spannable.applyDefaultStyle(SEFontFamilySpan(this, fontFamilyResource))
        }
        defaultFontSize?.takeIf { it.startsWith("fs") }?.run {
            spannable.applyDefaultStyle(
                SEFontSizeSpan(
                    this,
                    fontSizeResource.getFontSize("text", this)
                )
            )
        }
        defaultLineHeight?.run {
            if (this > 0) {
                spannable.applyDefaultStyle(
                    SEUndefinedParagraphStyleSpan(
                        "lineHeight",
                        this
                    )
                )
            }
        }
        defaultFontColor?.run {
            try {
                spannable.applyDefaultStyle(SEFontColorSpan(Color.parseColor(this)))
            } catch (e: Exception) {
                // 잘못된 색상 값은 무시
            }
        }
    }

    /**
     * Every field is overwritten on each call, so any argument left out resets that default to
     * null; for example, setDefaultStyle(align = "left") also clears a font colour set earlier.
     */
    fun setDefaultStyle(
        align: String? = null,
        lineHeight: Double? = null,
        fontSize: String? = null,
        fontColor: String? = null,
        fontFamily: String? = null
    ) {
        defaultAlign = align
        defaultLineHeight = lineHeight
        defaultFontSize = fontSize
        defaultFontColor = fontColor
        defaultFontFamily = fontFamily
    }
}
