/*
 * Two toolbar items offer a quotation style, and they differ only in the constructor arguments
 * handed to SEToolbarBaseItem: the text item passes a label and a content description, and the
 * image item also passes the style's drawable as its icon. Both take every value from the one
 * SEQuotationType they wrap: the label, the content description, the posted event and the click
 * code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarQuotationComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.utils.SEQuotationType

/**
 * A quotation style without a drawable: shown by its name. A click posts the style's layout.
 */
class SEToolbarQuotationTextItem(override val quotationType: SEQuotationType) :
    SEToolbarBaseItem<SEToolbarQuotationComponentEvent>(
        label = quotationType.descriptionRes,
        contentDescription = quotationType.normalContentDescriptionRes,
    ),
    SEToolbarQuotationComponentItem<SEToolbarQuotationTextItem> {

    /**
     * Returns the instance itself, typed as the concrete class given as
     * SEToolbarQuotationComponentItem's type argument.
     */
    override val toolbarItem: SEToolbarQuotationTextItem
        get() = this

    /**
     * Built once, when the item is constructed, so every read returns this same event object.
     */
    override val event = SEToolbarQuotationComponentEvent(quotationType.layout)

    override val nclickCode: String?
        get() = quotationType.nclickCode
}

/**
 * A quotation style shown by its drawable. A click posts the style's layout.
 */
class SEToolbarQuotationImageItem(override val quotationType: SEQuotationType) :
    SEToolbarBaseItem<SEToolbarQuotationComponentEvent>(
        icon = quotationType.drawableRes,
        label = quotationType.descriptionRes,
        contentDescription = quotationType.normalContentDescriptionRes,
    ),
    SEToolbarQuotationComponentItem<SEToolbarQuotationImageItem> {

    /**
     * Same self-reference as in the text item, typed as the image item.
     */
    override val toolbarItem: SEToolbarQuotationImageItem
        get() = this

    override val event = SEToolbarQuotationComponentEvent(quotationType.layout)

    override val nclickCode: String?
        get() = quotationType.nclickCode
}
