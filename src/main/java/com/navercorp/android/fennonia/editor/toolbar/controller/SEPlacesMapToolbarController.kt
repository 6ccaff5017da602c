/*
 * Supplies the toolbar for a places-map component: the base controller's items, followed by a
 * fixed spacer, a divider and two layout buttons, one showing the map image and one text only. The
 * button instances are created once and returned in the same list on each call. Because of that,
 * setToolbarStatus marks selection on exactly the items the toolbar displays.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarPlacesMapComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarItemDivider
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel
import placesmap.SEToolbarPlacesMapSpacerItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.placesmap.SEToolbarPlacesMapTypeItem

class SEPlacesMapToolbarController : DefaultToolbarController<SEEditorPlacesMapViewModel>() {
    private val spacerItem = SEToolbarPlacesMapSpacerItem()
    private val divider = SEToolbarItemDivider()

    private val imageTypeItem = SEToolbarPlacesMapTypeItem(
        drawableRes = EditorResources.drawable.se_toolbar_btn_selector_places_map_type_image,
        contentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_location_show_map,
        btnType = SEToolbarPlacesMapComponentEvent.ButtonType.IMAGE_TYPE,
    )

    private val textTypeItem = SEToolbarPlacesMapTypeItem(
        drawableRes = EditorResources.drawable.se_toolbar_btn_selector_places_map_type_text,
        contentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_location_hide_map,
        btnType = SEToolbarPlacesMapComponentEvent.ButtonType.TEXT_ONLY_TYPE,
    )

    /**
     * Built once and reused; the order here is the display order after the base items.
     */
    private val toolbarItemList: List<SEToolbarBaseItem<ToolbarEvent>> by lazy {
        listOf(
            spacerItem,
            divider,
            imageTypeItem,
            textTypeItem,
        )
    }

    override fun getToolbarItems(model: SEEditorPlacesMapViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        // The plus operator yields a new list, so neither the base list nor toolbarItemList is
        // modified.
        return super.getToolbarItems(model) + toolbarItemList
    }

    override fun setToolbarStatus(model: SEEditorPlacesMapViewModel) {
        // Selection compares the model layout with each item's own button type's layout. If the layout
        // matches neither item, neither is selected.
        imageTypeItem.isSelected = model.layout == imageTypeItem.btnType.layout
        textTypeItem.isSelected = model.layout == textTypeItem.btnType.layout
    }
}
