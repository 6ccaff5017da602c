/*
 * Builds the code-block style buttons shown after the base toolbar items and marks the one that
 * matches the block's current layout. The three item objects are created once per controller, so
 * getToolbarItems returns the same instances that setToolbarStatus later flips to selected.
 * Calling setToolbarStatus after the list is built is what makes the highlighted button follow the
 * model.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarCodeComponentItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel

internal class SECodeToolbarController : DefaultToolbarController<SEEditorCodeViewModel>() {
    /**
     * The code strings are compared with model.layout in setToolbarStatus, so they must equal the
     * stored layout values exactly.
     */
    private val defaultItem = SEToolbarCodeComponentItem(
        unselectedIcon = R.drawable.se_toolbar_btn_selector_code_default_normal,
        selectedIcon = R.drawable.se_toolbar_btn_selector_code_default_pressed,
        description = CommonResources.string.se_accessbility_btn_component_toolbar_code_style1,
        code = "default"
    )

    private val stripeItem = SEToolbarCodeComponentItem(
        unselectedIcon = R.drawable.se_toolbar_btn_selector_code_stripe_normal,
        selectedIcon = R.drawable.se_toolbar_btn_selector_code_stripe_pressed,
        description = CommonResources.string.se_accessbility_btn_component_toolbar_code_style2,
        code = "code_stripe"
    )

    private val blackItem = SEToolbarCodeComponentItem(
        unselectedIcon = R.drawable.se_toolbar_btn_selector_code_black_normal,
        selectedIcon = R.drawable.se_toolbar_btn_selector_code_black_pressed,
        description = CommonResources.string.se_accessbility_btn_component_toolbar_code_style3,
        code = "code_black"
    )

    /**
     * Fixes the button order as default, stripe, black. setToolbarStatus walks this same list, so
     * a new style must be added here to be both shown and highlighted.
     */
    private val items = listOf(defaultItem, stripeItem, blackItem)

    /**
     * Returns a new list on each call: the parent's items first, then the three styles in order.
     */
    override fun getToolbarItems(model: SEEditorCodeViewModel): List<SEToolbarBaseItem<ToolbarEvent>> =
        super.getToolbarItems(model) + items

    /**
     * At most one style is marked selected. If layout matches none of the codes, all three are
     * cleared.
     */
    override fun setToolbarStatus(model: SEEditorCodeViewModel) {
        items.forEach {
            // Example: layout "code_black" sets default and stripe to false and black to true.
            it.isSelected = model.layout == it.code
        }
    }
}
