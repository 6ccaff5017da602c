/*
 * Option-bar button that opens link handling for text, section titles, images, image groups and
 * strips, and videos. checkSpanInfo marks it selected only when a link span is applied and carries
 * a String value. The event is built anew from ctype on each read. isSelectableItem reports false
 * even though isSelected is still updated.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules.SETextOptionBarItemType
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextLinkEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarInternalItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEToolbarSpanAppliableItem
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.utils.SpanInfo

internal open class SEToolbarRichTextLinkItem(
    val ctype: String,
) : SEToolbarImageBaseItem<SEToolbarTextLinkEvent>(
    iconResId = R.drawable.se_optionbar_btn_selector_url,
    moreIconResId = R.drawable.se_optionbar_btn_selector_url,
    contentDescriptionResId = R.string.se_accessbility_btn_toolbar_richtext_text_link,
),
    SEOptionBarItem, SEToolbarSpanAppliableItem, SEOptionBarInternalItem {

    override val itemType: SETextOptionBarItemType
        get() = SETextOptionBarItemType.TEXT_LINK

    override fun checkSpanInfo(spanInfo: SpanInfo) {
        // Both checks are needed: an applied span whose value is not a String, or a String value
        // without an applied span, leaves the item unselected.
        val isLinkApplied = spanInfo.isSpanApplied(SELinkSpan::class.java)
        val linkUrl = spanInfo.getSpanValue(SELinkSpan::class.java) as? String
        isSelected = linkUrl != null && isLinkApplied
    }

    override fun shouldMaintainOptionBarView(): Boolean = true

    override val nclickCode: String?
        get() {
        // ctype picks the analytics prefix, e.g. "imageStrip" gives "rtc*p.link"; any other ctype
        // falls back to the base code.
        return when (ctype) {
            "text" -> "rty.link"
            "image" -> "rtc*i.link"
            "imageGroup" -> "rtc*g.link"
            "imageStrip" -> "rtc*p.link"
            "video" -> "rtc*v.link"
            "sectionTitle" -> "rts.link"
            else -> super.nclickCode
        }
    }

    override val event: SEToolbarTextLinkEvent
        get() {
        // A new event is made on every access, unlike the cached events in the font size and
        // quotation items.
        return SEToolbarTextLinkEvent(ctype)
    }
    
    /**
     * false here, while the style items return true.
     */
    override val isSelectableItem: Boolean
        get() = false
}
