/*
 * Shows three code-block style buttons after the inherited delete item and marks the one that
 * matches the view model's layout code as selected. The three items are created once and reused on
 * every call, so their selection state persists between calls. setToolbarStatus must run after
 * layout changes to keep the selection current.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import android.view.View
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarCodeComponentItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEComponentOptionBarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel
import com.navercorp.fennonia.core.utils.SpanInfo

class SECodeComponentToolbarController : SEBasicToolbarController<SEEditorCodeViewModel>() {
    /**
     * Each style item is built from an icon selector, a label, an accessibility string and the
     * layout code that setToolbarStatus compares against.
     */
    private val defaultItem = SEToolbarCodeComponentItem(
        R.drawable.se_toolbar_btn_selector_code_default,
        R.string.se_btn_toolbar_code,
        R.string.se_accessbility_btn_component_toolbar_code_style1,
        "default"
    )
    private val stripeItem = SEToolbarCodeComponentItem(
        R.drawable.se_toolbar_btn_selector_code_stripe,
        R.string.se_btn_toolbar_code,
        R.string.se_accessbility_btn_component_toolbar_code_style2,
        "code_stripe"
    )
    private val blackItem = SEToolbarCodeComponentItem(
        R.drawable.se_toolbar_btn_selector_code_black,
        R.string.se_btn_toolbar_code,
        R.string.se_accessbility_btn_component_toolbar_code_style3,
        "code_black"
    )
    /**
     * Fixed order: default, stripe, black. This is the order they appear after the delete item.
     */
    private val toolbarItems = listOf(defaultItem, stripeItem, blackItem)
    override fun setToolbarLayout(toolbarLayout: View) {
    }

    override fun onOptionBarControllerCreated(optionBarController: SEComponentOptionBarController) {
    }

    /**
     * Returns delete, default, stripe, black, for four items in all.
     */
    override fun getToolbarItems(viewModel: SEEditorCodeViewModel): ArrayList<SEToolbarBaseItem<ToolbarEvent>> {
        val items = super.getToolbarItems(viewModel)
        items.addAll(toolbarItems)
        return items
    }

    /**
     * Every style item is updated, so at most one ends up selected. For example, layout
     * "code_stripe" selects only stripeItem. A layout that matches none of the three codes leaves
     * all of them unselected.
     */
    override fun setToolbarStatus(viewModel: SEEditorCodeViewModel) {
        toolbarItems.forEach {
            it.isSelected = viewModel.layout == it.code
        }
    }

    override fun onFocusLeaved() {}

    override fun setSpanInfo(hasPermittedSpan: Boolean, spanInfo: SpanInfo) {
    }
}
