/*
 * Toolbar item that turns text into a quotation. It shows a fixed quote icon and accessibility
 * description and sends one shared named event on each click. It reports CHANGE_TEXT_TO_QUOTATION
 * as its option bar item type, and its code string depends only on the type it was built with.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.compose.runtime.Stable
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarNamedEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import app.editor.TextOptionBarItemProvider

@Stable
class QuotationItem(
    val type: String
) : SEToolbarBaseItem<ToolbarNamedEvent>(
    icon = EditorResources.drawable.se_optionbar_btn_selector_quote,
    contentDescription = CommonResources.string.se_accessbility_btn_toolbar_richtext_text_quotation,
), TextOptionBarItemProvider {

    /**
     * Created once and returned on every read of event, so every click hands out the same
     * instance.
     */
    private val quotationEvent = ToolbarNamedEvent("quotation")

    private val optionType = SETextOptionBarItemRules.SETextOptionBarItemType.CHANGE_TEXT_TO_QUOTATION

    override val event: ToolbarNamedEvent
        get() {
        return quotationEvent
    }

    override val itemType: SETextOptionBarItemRules.SETextOptionBarItemType
        get() {
        return optionType
    }

    override val nclickCode: String?
        get() {
        // Only the text and sectionTitle types have their own code; any other type, including
        // quotation, takes the base item's value.
        return when (type) {
            "text" -> {
                "rty.quotation"
            }
            "sectionTitle" -> {
                "rts.quotation"
            }
            else -> {
                super.nclickCode
            }
        }
    }
}
