/*
 * Defines the quotation toolbar button on the image base item, with the QUOTATION type and one
 * event instance created with the item. Its layout gets a fixed tag before the base class lays out
 * the view.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import android.view.ViewGroup
import android.widget.ImageView
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarQuotationEvent

open class SEToolbarQuotationItem : SEToolbarImageBaseItem<SEToolbarQuotationEvent>(
    R.drawable.se_toolbar_btn_selector_quote,
    R.drawable.se_toolbar_btn_selector_more_quotation,
    R.string.se_btn_toolbar_quote,
    R.string.se_accessbility_btn_toolbar_quotation
), SEToolbarInternalItem {

    override val itemType = SEToolbarItemRules.SEToolbarItemType.QUOTATION

    companion object {
        const val TAG = "QuoteItem"
    }

    override val event = SEToolbarQuotationEvent()

    override fun setLayoutAndIcon(itemLayout: ViewGroup?, iconView: ImageView?) {
        // This runs before the super call, so the layout already carries TAG while the base setup
        // runs; a null layout skips tagging.
        itemLayout?.tag = TAG
        super.setLayoutAndIcon(itemLayout, iconView)
    }

    override val nclickCode = "rdb.quotation"
}
