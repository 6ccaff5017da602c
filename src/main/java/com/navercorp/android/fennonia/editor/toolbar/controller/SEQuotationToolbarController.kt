/*
 * Supplies the toolbar for a quotation component: one item per quotation type from quotationRules,
 * followed by a delete item. The option bar is filled from the text option bar rules only when the
 * model's iconRes equals the valueText id. Items are created lazily once and reused, so
 * setToolbarStatus changes selection on the same instances getToolbarItems returns.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SEQuotationRules
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentDeleteItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarQuotationComponentItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel
import app.editor.state.ToolbarViewModelEvent

class SEQuotationToolbarController(
    private val textOptionBarRules: SETextOptionBarItemRules,
    private val quotationRules: SEQuotationRules,
) : DefaultToolbarController<SEEditorQuotationViewModel>() {

    private val quotationItemList: List<SEToolbarQuotationComponentItem<*>> by lazy {
        // Order and count follow quotationTypes; an empty list leaves only the delete item on the
        // toolbar.
        quotationRules.quotationTypes.map { SEToolbarQuotationComponentItem.of(it) }
    }

    private val deleteItem by lazy { SEToolbarComponentDeleteItem(quotationRules.importance) }

    private val optionBarItemList: List<SEToolbarBaseItem<ToolbarEvent>> by lazy {
        // A null quotationType yields an empty option bar.
        textOptionBarRules.quotationType?.optionBarItems ?: emptyList()
    }

    override fun getToolbarItems(model: SEEditorQuotationViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        // The delete item's event is rebound to the current model on every call, before the list
        // is returned.
        deleteItem.setEvent(ToolbarViewModelEvent(model, false))
        // The base controller's items are not included; the list holds only the quotation items
        // and the delete item.
        return quotationItemList.map { it.toolbarItem } + deleteItem
    }

    override fun setToolbarStatus(model: SEEditorQuotationViewModel) {
        quotationItemList.forEach {
            // At most the items whose layout equals model.layout are selected. All others are
            // cleared.
            it.toolbarItem.isSelected = model.layout == it.quotationType.layout
        }
    }

    override fun getOptionBarItems(model: SEEditorQuotationViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        if (model.iconRes == EditorResources.id.valueText) {
            return optionBarItemList
        }
        return emptyList()
    }
}
