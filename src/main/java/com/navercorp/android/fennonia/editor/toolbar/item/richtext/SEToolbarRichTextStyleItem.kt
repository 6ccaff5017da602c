/*
 * Drives the bold, italic, underline and strikethrough buttons with one class; the TextStyle
 * inside textStyleEvent selects the span class, itemType, accessibility strings and analytics
 * codes. The companion factories build each variant with matching icons and an initial "enable"
 * description. checkSpanInfo recomputes isSelected from the span info, then
 * setNewContentDescription swaps the description resource and pushes it to the view. nclickCode
 * reads isSelected, so it reflects the state set by the last checkSpanInfo call.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules.SETextOptionBarItemType
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextStyleEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextStyleEvent.TextStyle
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarInternalItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEToolbarSpanAppliableItem
import com.navercorp.fennonia.core.span.SEBoldSpan
import com.navercorp.fennonia.core.span.SEItalicSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.SEStrikethroughSpan
import com.navercorp.fennonia.core.span.SEUnderlineSpan
import com.navercorp.fennonia.core.utils.SpanInfo

/**
 * contentDescription is only the starting resource; setNewContentDescription overwrites
 * contentDescriptionResId on every span check.
 */
internal open class SEToolbarRichTextStyleItem(
    @DrawableRes
    iconRes: Int,
    @DrawableRes
    moreIconRes: Int,
    @StringRes
    contentDescription: Int,
    private val textStyleEvent: SEToolbarTextStyleEvent,
    val ctype: String,
) : SEToolbarImageBaseItem<SEToolbarTextStyleEvent>(iconRes, moreIconRes, contentDescription),
    SEOptionBarItem, SEToolbarSpanAppliableItem, SEOptionBarInternalItem {

    /**
     * Maps each style to the span class asked about in SpanInfo; the when has no else, so a new
     * TextStyle constant fails to compile here and in the other style switches.
     */
    private fun getClassFromStyleType(style: TextStyle): Class<out SpanValue<*>> {
        return when (style) {
            TextStyle.B -> SEBoldSpan::class.java
            TextStyle.I -> SEItalicSpan::class.java
            TextStyle.U -> SEUnderlineSpan::class.java
            TextStyle.S -> SEStrikethroughSpan::class.java
        }
    }

    /**
     * A selected style gets the "disable" string and an unselected one gets "enable", so the text
     * describes what a tap would do, e.g. bold on gives the bold disable string.
     */
    private fun setNewContentDescription(style: TextStyle, isSelected: Boolean) {
        this.contentDescriptionResId = when (style) {
            TextStyle.B -> when (isSelected) {
                true -> R.string.se_accessbility_btn_toolbar_richtext_text_bold_disable
                else -> R.string.se_accessbility_btn_toolbar_richtext_text_bold_enable
            }
            TextStyle.I -> when (isSelected) {
                true -> R.string.se_accessbility_btn_toolbar_richtext_text_italic_disable
                else -> R.string.se_accessbility_btn_toolbar_richtext_text_italic_enable
            }
            TextStyle.U -> when (isSelected) {
                true -> R.string.se_accessbility_btn_toolbar_richtext_text_underline_disable
                else -> R.string.se_accessbility_btn_toolbar_richtext_text_underline_enable
            }
            TextStyle.S -> when (isSelected) {
                true -> R.string.se_accessbility_btn_toolbar_richtext_text_strikethrough_disable
                else -> R.string.se_accessbility_btn_toolbar_richtext_text_strikethrough_enable
            }
        }

        // The new resource id is stored even without a view, but the view's text changes only when
        // toolbarItemView exists.
        toolbarItemView?.also {
            it.contentDescription = toolbarItemView?.context?.getString(contentDescriptionResId)
        }
    }

    override fun checkSpanInfo(spanInfo: SpanInfo) {
        val type = getClassFromStyleType(textStyleEvent.style)
        // isSpanApplied and the value check are separate queries, so an applied span whose value
        // is false still counts as off.
        val isSpanApplied = spanInfo.isSpanApplied(type)
        // Anything other than Boolean true, including null or a non-Boolean value, counts as
        // false.
        val isSpanValueApplied = spanInfo.getSpanValue(type) as? Boolean == true
        // All three must hold: the value is true, the span is applied, and the mapped class equals
        // the class TextStyle itself declares. For example, bold applied with value true is
        // selected, while an applied bold span with value false is not.
        val newSelectedState = (isSpanValueApplied && (isSpanApplied && type == textStyleEvent.style.spanClass))
        isSelected = newSelectedState

        // Runs after isSelected is set, so the description always matches the new state.
        setNewContentDescription(textStyleEvent.style, newSelectedState)
    }

    override fun shouldMaintainOptionBarView(): Boolean = true

    /**
     * Ties each style to the option-bar rule type that controls where the button appears.
     */
    override val itemType: SETextOptionBarItemType
        get() = when (textStyleEvent.style) {
            TextStyle.B -> SETextOptionBarItemType.BOLD
            TextStyle.I -> SETextOptionBarItemType.ITALIC
            TextStyle.U -> SETextOptionBarItemType.UNDERLINE
            TextStyle.S -> SETextOptionBarItemType.STRIKE
        }

    override val nclickCode: String?
        get() {
        // The code names the action a tap would take: "off" while selected and "on" otherwise,
        // e.g. bold on an image while selected gives "rtc*i.boldoff". Bold covers seven ctypes,
        // italic and underline cover three, and strikethrough covers only "text"; any other pair
        // falls back to the base code.
        return when (textStyleEvent.style) {
            TextStyle.B -> {
                when (ctype) {
                    "text" -> if (isSelected)  "rty.boldoff" else "rty.boldon"
                    "quotation" -> if (isSelected) "rtq.boldoff" else "rtq.boldon"
                    "sectionTitle" ->  if (isSelected) "rts.boldoff" else "rts.boldon"
                    "image" ->  if (isSelected) "rtc*i.boldoff" else "rtc*i.boldon"
                    "imageGroup" ->  if (isSelected) "rtc*g.boldoff" else "rtc*g.boldon"
                    "imageStrip" ->  if (isSelected) "rtc*p.boldoff" else "rtc*p.boldon"
                    "video" ->  if (isSelected) "rtc*v.boldoff" else "rtc*v.boldon"
                    else -> super.nclickCode
                }
            }
            TextStyle.I -> {
                when (ctype) {
                    "text" ->  if (isSelected) "rty.italicoff" else "rty.italicon"
                    "quotation" ->  if (isSelected) "rtq.italicoff" else "rtq.italicon"
                    "sectionTitle" ->  if (isSelected) "rts.italicoff" else "rts.italicon"
                    else -> super.nclickCode
                }
            }
            TextStyle.U -> {
                when (ctype) {
                    "text" -> if (isSelected) "rty.underlineoff" else "rty.underlineon"
                    "quotation" -> if (isSelected) "rtq.underlineoff" else "rtq.underlineon"
                    "sectionTitle" -> if (isSelected) "rts.underlineoff" else "rts.underlineon"
                    else -> super.nclickCode
                }
            }
            TextStyle.S -> {
                when (ctype) {
                    "text" ->  if (isSelected) "rty.strikelineoff" else "rty.strikelineon"
                    else -> super.nclickCode
                }
            }
        }
    }

    /**
     * Returns the constructor's event, the same instance on every read, so its style never changes
     * after construction.
     */
    override val event: SEToolbarTextStyleEvent
        get() {
        return textStyleEvent
    }

    /**
     * true, so this item is treated as a toggle, unlike the link item.
     */
    override val isSelectableItem: Boolean
        get() = true

    /**
     * Each factory uses one drawable for both the toolbar icon and the more icon and starts with
     * the "enable" description, which matches an unselected item until the first checkSpanInfo.
     */
    companion object {
        fun createBoldStyleItem(ctype: String): SEToolbarRichTextStyleItem {
            return SEToolbarRichTextStyleItem(
                iconRes = R.drawable.se_optionbar_btn_selector_bold,
                moreIconRes = R.drawable.se_optionbar_btn_selector_bold,
                contentDescription = R.string.se_accessbility_btn_toolbar_richtext_text_bold_enable,
                textStyleEvent = SEToolbarTextStyleEvent(TextStyle.B),
                ctype = ctype,
            )
        }

        fun createItalicStyleItem(ctype: String): SEToolbarRichTextStyleItem {
            return SEToolbarRichTextStyleItem(
                iconRes = R.drawable.se_optionbar_btn_selector_italic,
                moreIconRes = R.drawable.se_optionbar_btn_selector_italic,
                contentDescription = R.string.se_accessbility_btn_toolbar_richtext_text_italic_enable,
                textStyleEvent = SEToolbarTextStyleEvent(TextStyle.I),
                ctype = ctype,
            )
        }

        fun createUnderlineStyleItem(ctype: String): SEToolbarRichTextStyleItem {
            return SEToolbarRichTextStyleItem(
                iconRes = R.drawable.se_optionbar_btn_selector_underline,
                moreIconRes = R.drawable.se_optionbar_btn_selector_underline,
                contentDescription = R.string.se_accessbility_btn_toolbar_richtext_text_underline_enable,
                textStyleEvent = SEToolbarTextStyleEvent(TextStyle.U),
                ctype = ctype,
            )
        }

        /**
         * Strikethrough items get their own analytics code only when ctype is "text".
         */
        fun createStrikeStyleItem(ctype: String): SEToolbarRichTextStyleItem {
            return SEToolbarRichTextStyleItem(
                iconRes = R.drawable.se_optionbar_btn_selector_strikeout,
                moreIconRes = R.drawable.se_optionbar_btn_selector_strikeout,
                contentDescription = R.string.se_accessbility_btn_toolbar_richtext_text_strikethrough_enable,
                textStyleEvent = SEToolbarTextStyleEvent(TextStyle.S),
                ctype = ctype,
            )
        }
    }
}
