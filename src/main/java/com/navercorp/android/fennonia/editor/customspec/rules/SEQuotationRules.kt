package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import com.navercorp.android.fennonia.editor.utils.QuotationType

/**
 * Declares the six built-in quotation styles. Each entry pairs a distinct type string with its own
 * drawable, accessibility texts and log code, numbered in toolbar order.
 */
open class SEQuotationRules {

    @EditorTarget
    val quoteDefault: QuotationType by lazy {
        // Every style shares the same content description; only the alternative texts tell the
        // styles apart for accessibility.
        QuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_a,
            contentDescRes = CommonResources.string.se_btn_toolbar_quote,
            type = "default",
            alternativeTextRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_1,
            alternativeTextSelectedRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_1_selected,
            logCode = "rpq.quotation1"
        )
    }

    @EditorTarget
    val quoteLine: QuotationType by lazy {
        QuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_b,
            contentDescRes = CommonResources.string.se_btn_toolbar_quote,
            type = "quotation_line",
            alternativeTextRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_2,
            alternativeTextSelectedRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_2_selected,
            logCode = "rpq.quotation2"
        )
    }

    @EditorTarget
    val quoteBubble: QuotationType by lazy {
        QuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_c,
            contentDescRes = CommonResources.string.se_btn_toolbar_quote,
            type = "quotation_bubble",
            alternativeTextRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_3,
            alternativeTextSelectedRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_3_selected,
            logCode = "rpq.quotation3"
        )
    }

    @EditorTarget
    val quoteUnderline: QuotationType by lazy {
        QuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_d,
            contentDescRes = CommonResources.string.se_btn_toolbar_quote,
            type = "quotation_underline",
            alternativeTextRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_4,
            alternativeTextSelectedRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_4_selected,
            logCode = "rpq.quotation4"
        )
    }

    @EditorTarget
    val quotePostIt: QuotationType by lazy {
        QuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_e,
            contentDescRes = CommonResources.string.se_btn_toolbar_quote,
            type = "quotation_postit",
            alternativeTextRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_5,
            alternativeTextSelectedRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_5_selected,
            logCode = "rpq.quotation5"
        )
    }

    @EditorTarget
    val quoteCorner: QuotationType by lazy {
        QuotationType(
            drawableRes = EditorResources.drawable.se_toolbar_btn_selector_quote_f,
            contentDescRes = CommonResources.string.se_btn_toolbar_quote,
            type = "quotation_corner",
            alternativeTextRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_6,
            alternativeTextSelectedRes = CommonResources.string.se_accessbility_btn_component_toolbar_quotation_6_selected,
            logCode = "rpq.quotation6"
        )
    }

    /**
     * Subclasses can override this to move the quotation button to a different importance level in
     * the toolbar layout.
     */
    open val importance: ItemImportance = ItemImportance.PRIMARY

    /**
     * This must stay below the lazy properties. The initializer runs at construction and reads
     * each delegate, so declaring it earlier would read delegates not yet assigned. Building it
     * also forces all six lazies at once. The order of the list is the order the styles are
     * offered in.
     */
    open val quotationTypes: List<QuotationType> = listOf(
        quoteDefault, quoteLine, quoteBubble, quoteUnderline, quotePostIt, quoteCorner,
    )
}
