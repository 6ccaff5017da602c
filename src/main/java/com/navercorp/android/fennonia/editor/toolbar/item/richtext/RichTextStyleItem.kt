/*
 * A toolbar button for one of four inline text styles: it tracks whether its style is active in
 * the editor's current span info and returns an nclickCode string chosen by style, group and that
 * state. The editor calls onSpanInfo with a SpanInfo, which maps the event's style to a span class
 * and sets isSelected from it. nclickCode reads isSelected, so it reflects the last SpanInfo
 * received. The companion factories build the four variants, each pairing its icon, accessibility
 * string and style event.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.compose.runtime.Stable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.editor.SpanInfoListener
import app.editor.TextOptionBarItemProvider
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules.SETextOptionBarItemType
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextStyleEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.ItalicSpan
import com.navercorp.fennonia.core.span.SEStrikethroughSpan
import com.navercorp.fennonia.core.span.SEUnderlineSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.utils.SpanInfo

/**
 * The group string is matched literally inside nclickCode, and any group it does not list falls
 * back to the base class value.
 */
@Stable
class RichTextStyleItem(
    @DrawableRes iconRes: Int,
    @StringRes actionDescriptionRes: Int,
    private val textStyleEvent: SEToolbarTextStyleEvent,
    val group: String
) : SEToolbarBaseItem<SEToolbarTextStyleEvent>(iconRes, contentDescription = actionDescriptionRes), SpanInfoListener,
    TextOptionBarItemProvider {

    /**
     * Every when over TextStyle in this class is exhaustive, so adding a style means updating
     * itemType, spanClassOf, applyStyle and nclickCode together.
     */
    override val itemType: SETextOptionBarItemType
        get() {
        return when (event.style) {
            SEToolbarTextStyleEvent.TextStyle.B -> SETextOptionBarItemType.BOLD
            SEToolbarTextStyleEvent.TextStyle.U -> SETextOptionBarItemType.UNDERLINE
            SEToolbarTextStyleEvent.TextStyle.I -> SETextOptionBarItemType.ITALIC
            SEToolbarTextStyleEvent.TextStyle.S -> SETextOptionBarItemType.STRIKE
        }
    }

    /**
     * isSelected is set only when all three checks hold: the span class is applied, its value is
     * the Boolean true, and the class from spanClassOf equals the style's own spanClass.
     */
    override fun onSpanInfo(info: SpanInfo) {
        val spanClass = spanClassOf(event.style)

        val isApplied = info.isSpanApplied(spanClass)
        val span = info.getSpanValue(spanClass)

        // A null or non-Boolean span value makes the safe cast yield null, so the result is false.
        // For example, a bold span whose value is false also leaves the item unselected.
        isSelected = ((span as? Boolean) == true && isApplied && spanClass == event.style.spanClass)
        applyStyle(event.style, isSelected)
    }

    /**
     * Gives the span class that onSpanInfo queries in SpanInfo for the given style.
     */
    fun spanClassOf(style: SEToolbarTextStyleEvent.TextStyle): Class<out SpanValue<*>> {
        return when (style) {
            SEToolbarTextStyleEvent.TextStyle.B -> BoldSpan::class.java
            SEToolbarTextStyleEvent.TextStyle.U -> SEUnderlineSpan::class.java
            SEToolbarTextStyleEvent.TextStyle.I -> ItalicSpan::class.java
            SEToolbarTextStyleEvent.TextStyle.S -> SEStrikethroughSpan::class.java
        }
    }

    fun applyStyle(style: SEToolbarTextStyleEvent.TextStyle, isSelected: Boolean) {
        when (style) {
            SEToolbarTextStyleEvent.TextStyle.B -> {}
            SEToolbarTextStyleEvent.TextStyle.I -> {}
            SEToolbarTextStyleEvent.TextStyle.U -> {}
            SEToolbarTextStyleEvent.TextStyle.S -> {}
        }
    }

    /**
     * Always returns the constructor's textStyleEvent, so the style is fixed for the item's
     * lifetime.
     */
    override val event: SEToolbarTextStyleEvent
        get() {
        return textStyleEvent
    }

    /**
     * The "off" code is returned while isSelected is true and the "on" code otherwise. Bold covers
     * seven groups, underline and italic three each, and strikethrough only "text". For example, a
     * selected bold item in "quotation" gives "rtq.boldoff", and a strikethrough item in "image"
     * gives super.nclickCode.
     */
    override val nclickCode: String?
        get() {
        return when (event.style) {
            SEToolbarTextStyleEvent.TextStyle.B -> {
                when (group) {
                    "text" -> {
                        if (isSelected) "rty.boldoff" else "rty.boldon"
                    }

                    "sectionTitle" -> {
                        if (isSelected) "rts.boldoff" else "rts.boldon"
                    }

                    "image" -> {
                        if (isSelected) "rtc*i.boldoff" else "rtc*i.boldon"
                    }

                    "imageStrip" -> {
                        if (isSelected) "rtc*p.boldoff" else "rtc*p.boldon"
                    }

                    "imageGroup" -> {
                        if (isSelected) "rtc*g.boldoff" else "rtc*g.boldon"
                    }

                    "quotation" -> {
                        if (isSelected) "rtq.boldoff" else "rtq.boldon"
                    }

                    "video" -> {
                        if (isSelected) "rtc*v.boldoff" else "rtc*v.boldon"
                    }

                    else -> {
                        // The bold branch covers the most groups, but any other group, such as a
                        // misspelled one, still reaches the base class value.
                        super.nclickCode
                    }
                }
            }

            SEToolbarTextStyleEvent.TextStyle.U -> {
                when (group) {
                    "text" -> {
                        if (isSelected) "rty.underlineoff" else "rty.underlineon"
                    }

                    "sectionTitle" -> {
                        if (isSelected) "rts.underlineoff" else "rts.underlineon"
                    }

                    "quotation" -> {
                        if (isSelected) "rtq.underlineoff" else "rtq.underlineon"
                    }

                    else -> {
                        super.nclickCode
                    }
                }
            }

            SEToolbarTextStyleEvent.TextStyle.I -> {
                when (group) {
                    "text" -> {
                        if (isSelected) "rty.italicoff" else "rty.italicon"
                    }

                    "sectionTitle" -> {
                        if (isSelected) "rts.italicoff" else "rts.italicon"
                    }

                    "quotation" -> {
                        if (isSelected) "rtq.italicoff" else "rtq.italicon"
                    }

                    else -> {
                        super.nclickCode
                    }
                }
            }

            // Strikethrough has a code only for the "text" group; every other group falls through
            // to the base class.
            SEToolbarTextStyleEvent.TextStyle.S -> {
                when (group) {
                    "text" -> {
                        if (isSelected) "rty.strikelineoff" else "rty.strikelineon"
                    }

                    else -> {
                        super.nclickCode
                    }
                }
            }
        }
    }

    /**
     * Each factory passes group through by position after the named arguments, and the event style
     * is what selects every per-style branch above.
     */
    companion object {
        fun bold(group: String): RichTextStyleItem {
            return RichTextStyleItem(
                iconRes = EditorResources.drawable.se_optionbar_btn_selector_bold,
                actionDescriptionRes = CommonResources.string.se_accessbility_btn_toolbar_richtext_text_bold_enable,
                textStyleEvent = SEToolbarTextStyleEvent(SEToolbarTextStyleEvent.TextStyle.B),
                group
            )
        }

        fun italic(group: String): RichTextStyleItem {
            return RichTextStyleItem(
                iconRes = EditorResources.drawable.se_optionbar_btn_selector_italic,
                actionDescriptionRes = CommonResources.string.se_accessbility_btn_toolbar_richtext_text_italic_enable,
                textStyleEvent = SEToolbarTextStyleEvent(SEToolbarTextStyleEvent.TextStyle.I),
                group
            )
        }

        fun strikethrough(group: String): RichTextStyleItem {
            return RichTextStyleItem(
                iconRes = EditorResources.drawable.se_optionbar_btn_selector_strikeout,
                actionDescriptionRes = CommonResources.string.se_accessbility_btn_toolbar_richtext_text_strikethrough_enable,
                textStyleEvent = SEToolbarTextStyleEvent(SEToolbarTextStyleEvent.TextStyle.S),
                group
            )
        }

        fun underline(group: String): RichTextStyleItem {
            return RichTextStyleItem(
                iconRes = EditorResources.drawable.se_optionbar_btn_selector_underline,
                actionDescriptionRes = CommonResources.string.se_accessbility_btn_toolbar_richtext_text_underline_enable,
                textStyleEvent = SEToolbarTextStyleEvent(SEToolbarTextStyleEvent.TextStyle.U),
                group
            )
        }
    }
}
