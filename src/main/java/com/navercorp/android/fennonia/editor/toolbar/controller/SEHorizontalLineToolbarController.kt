/*
 * Builds and refreshes the toolbar shown for a horizontal line component. getToolbarItems adds one
 * fixed list to the base controller's items: an align control, a divider and eight line-style
 * buttons. It also points the align control's event at the given model. setToolbarStatus then
 * marks the line button that matches the model's layout and sets the align control from the
 * model's alignment. The item objects are created once per controller and reused, so each call
 * overwrites their state.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.event.document.ViewModelChangeEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarLineComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.ItemDivider
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarLineComponentItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel
import com.navercorp.fennonia.core.utils.SEAlignment

/**
 * Toolbar for a horizontal line component: an align control, a divider, then the eight line-style
 * buttons (DEFAULT, LINE_1 to LINE_7).
 */
class SEHorizontalLineToolbarController: DefaultToolbarController<SEEditorHorizontalLineViewModel>() {

    /**
     * Drawables run from a to h and button types run DEFAULT, then LINE_1 to LINE_7, so each
     * accessibility string number is one more than its LINE_ number. setToolbarStatus matches on
     * the button type's layout, so changing a type here changes which button shows as selected.
     */
    private val lineItemA = SEToolbarLineComponentItem(  // 구분선 A.
        EditorResources.drawable.se_toolbar_btn_selector_horizontal_line_a,
        SEToolbarLineComponentEvent.ButtonType.DEFAULT,
        CommonResources.string.se_accessbility_btn_component_toolbar_line_1
    )
    private val lineItemB = SEToolbarLineComponentItem(  // 구분선 B.
        EditorResources.drawable.se_toolbar_btn_selector_horizontal_line_b,
        SEToolbarLineComponentEvent.ButtonType.LINE_1,
        CommonResources.string.se_accessbility_btn_component_toolbar_line_2
    )
    private val lineItemC = SEToolbarLineComponentItem(  // 구분선 C.
        EditorResources.drawable.se_toolbar_btn_selector_horizontal_line_c,
        SEToolbarLineComponentEvent.ButtonType.LINE_2,
        CommonResources.string.se_accessbility_btn_component_toolbar_line_3
    )
    private val lineItemD = SEToolbarLineComponentItem(  // 구분선 D.
        EditorResources.drawable.se_toolbar_btn_selector_horizontal_line_d,
        SEToolbarLineComponentEvent.ButtonType.LINE_3,
        CommonResources.string.se_accessbility_btn_component_toolbar_line_4
    )
    private val lineItemE = SEToolbarLineComponentItem(  // 구분선 E.
        EditorResources.drawable.se_toolbar_btn_selector_horizontal_line_e,
        SEToolbarLineComponentEvent.ButtonType.LINE_4,
        CommonResources.string.se_accessbility_btn_component_toolbar_line_5
    )
    private val lineItemF = SEToolbarLineComponentItem(  // 구분선 F.
        EditorResources.drawable.se_toolbar_btn_selector_horizontal_line_f,
        SEToolbarLineComponentEvent.ButtonType.LINE_5,
        CommonResources.string.se_accessbility_btn_component_toolbar_line_6
    )
    private val lineItemG = SEToolbarLineComponentItem(  // 구분선 G.
        EditorResources.drawable.se_toolbar_btn_selector_horizontal_line_g,
        SEToolbarLineComponentEvent.ButtonType.LINE_6,
        CommonResources.string.se_accessbility_btn_component_toolbar_line_7
    )
    private val lineItemH = SEToolbarLineComponentItem(  // 구분선 H.
        EditorResources.drawable.se_toolbar_btn_selector_horizontal_line_h,
        SEToolbarLineComponentEvent.ButtonType.LINE_7,
        CommonResources.string.se_accessbility_btn_component_toolbar_line_8
    )
    /**
     * The string is passed to the align item as given. This same instance gets a new event in
     * getToolbarItems and a new alignment in setToolbarStatus.
     */
    private val alignItem = SEToolbarComponentAlignItem("horizontalLine")
    /**
     * Despite its name this is a divider, placed between the align control and the line buttons.
     */
    private val defaultItem = ItemDivider()

    /**
     * Lazy and read-only, so every call returns the same list and the same item instances;
     * getToolbarItems and setToolbarStatus both rely on that sharing.
     */
    val toolbarItems: List<SEToolbarBaseItem<ToolbarEvent>> by lazy {
        listOf(
            alignItem, defaultItem,
            lineItemA, lineItemB, lineItemC, lineItemD,
            lineItemE, lineItemF, lineItemG, lineItemH,
        )
    }

    override fun getToolbarItems(
        model: SEEditorHorizontalLineViewModel
    ): List<SEToolbarBaseItem<ToolbarEvent>> {
        // Rebound on every call, so the align control reports changes against the model currently
        // being shown rather than an earlier one.
        alignItem.alignEvent = ViewModelChangeEvent(model)
        // Base items come first, followed by this controller's fixed list.
        return super.getToolbarItems(model) + toolbarItems
    }

    override fun setToolbarStatus(
        model: SEEditorHorizontalLineViewModel
    ) {
        val buttonType = model.layout
        // Every line button is written, not just the match. With a layout equal to LINE_3's
        // layout, lineItemD becomes selected and the other seven are cleared; a layout that
        // matches no button leaves all eight unselected.
        toolbarItems.forEach {
            // The type check skips the align control and the divider, which share this list.
            if (it is SEToolbarLineComponentItem) {
                it.isSelected = buttonType == it.buttonType.layout
            }
        }

        // Parsed case-insensitively from the model's string value.
        alignItem.alignment = SEAlignment.convertFromValueIgnoreCase(model.viewAlignment)
    }
}
