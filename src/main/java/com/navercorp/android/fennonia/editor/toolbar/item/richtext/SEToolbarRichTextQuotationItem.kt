/*
 * Option-bar button that turns the current text into a quotation. It does not implement span
 * checking, so nothing in this class changes its selection. Every read of event returns one shared
 * type event for "quotation".
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules.SETextOptionBarItemType
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextTypeEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarInternalItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarItem

internal open class SEToolbarRichTextQuotationItem(
    val ctype: String,
) : SEToolbarImageBaseItem<SEToolbarTextTypeEvent>(
    R.drawable.se_optionbar_btn_selector_quote,
    R.drawable.se_optionbar_btn_selector_quote,
    R.string.se_btn_toolbar_quote,
    R.string.se_accessbility_btn_toolbar_richtext_text_quotation,
),
    SEOptionBarItem, SEOptionBarInternalItem {

    /**
     * Built once, so every tap sends the same event instance.
     */
    private val quotationEvent = SEToolbarTextTypeEvent("quotation");

    override val itemType: SETextOptionBarItemType
        get() = SETextOptionBarItemType.CHANGE_TEXT_TO_QUOTATION

    /**
     * Returns false, unlike the link, font size and style items, which return true.
     */
    override fun shouldMaintainOptionBarView(): Boolean = false

    override val nclickCode: String?
        get() {
        // Only "text" and "sectionTitle" get their own codes; all other ctypes use the base code.
        return when (ctype) {
            "text" -> "rty.quotation"
            "sectionTitle" -> "rts.quotation"
            else -> super.nclickCode
        }
    }

    override val event: SEToolbarTextTypeEvent
        get() {
        return quotationEvent
    }
}
