/*
 * Defines six quotation styles for the toolbar. Each pairs a button drawable, a shared description
 * string, a layout name, normal and selected accessibility descriptions and a click code.
 * quotationTypes exposes them in a fixed order, along with an importance level. Each style is
 * built lazily, but quotationTypes reads all six while the object is constructed, so every lazy
 * value is created as soon as an instance exists.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import com.navercorp.android.fennonia.editor.utils.SEQuotationType

open class SEQuotationRules {

    /**
     * Each entry pairs drawable suffix a to f with accessibility strings and a click code numbered
     * 1 to 6, all kept in the same position; every entry shares the same descriptionRes.
     */
    @EditorTarget
    val quoteDefault: SEQuotationType by lazy {
        // Only this style uses the bare default layout name; the others use a quotation_ prefix.
        SEQuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_a,
            descriptionRes = CommonResources.string.se_btn_toolbar_quote,
            layout = "default",
            normalContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_1,
            selectedContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_1_selected,
            nclickCode = "rpq.quotation1"
        )
    }

    @EditorTarget
    val quoteLine: SEQuotationType by lazy {
        SEQuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_b,
            descriptionRes = CommonResources.string.se_btn_toolbar_quote,
            layout = "quotation_line",
            normalContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_2,
            selectedContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_2_selected,
            nclickCode = "rpq.quotation2"
        )
    }

    @EditorTarget
    val quoteBubble: SEQuotationType by lazy {
        SEQuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_c,
            descriptionRes = CommonResources.string.se_btn_toolbar_quote,
            layout = "quotation_bubble",
            normalContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_3,
            selectedContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_3_selected,
            nclickCode = "rpq.quotation3"
        )
    }

    @EditorTarget
    val quoteUnderline: SEQuotationType by lazy {
        SEQuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_d,
            descriptionRes = CommonResources.string.se_btn_toolbar_quote,
            layout = "quotation_underline",
            normalContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_4,
            selectedContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_4_selected,
            nclickCode = "rpq.quotation4"
        )
    }

    @EditorTarget
    val quotePostIt: SEQuotationType by lazy {
        SEQuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_e,
            descriptionRes = CommonResources.string.se_btn_toolbar_quote,
            layout = "quotation_postit",
            normalContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_5,
            selectedContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_5_selected,
            nclickCode = "rpq.quotation5"
        )
    }

    @EditorTarget
    val quoteCorner: SEQuotationType by lazy {
        SEQuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_f,
            descriptionRes = CommonResources.string.se_btn_toolbar_quote,
            layout = "quotation_corner",
            normalContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_6,
            selectedContentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_6_selected,
            nclickCode = "rpq.quotation6"
        )
    }

    /**
     * Open, so a subclass may return another importance without touching the styles.
     */
    open val importance: ItemImportance = ItemImportance.PRIMARY

    /**
     * Order follows declaration, with quoteDefault first and quoteCorner last. Overriding this
     * list in a subclass does not stop this initializer from running in the base constructor, so
     * all six styles are still built.
     */
    open val quotationTypes: List<SEQuotationType> = listOf(
        quoteDefault, quoteLine, quoteBubble, quoteUnderline, quotePostIt, quoteCorner,
    )
}
