/*
 * Fixed toolbar button for editing a places-map location, built from constant icon, label and
 * accessibility resources. It keeps its view in toolbarItemView. Unlike items that cache their
 * event, it builds a new LOCATION_EDIT event on every read.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component.placesmap

import android.view.View
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarPlacesMapComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.base.SEToolbarCompositeBaseItem

class SEToolbarPlacesMapEditItem : SEToolbarCompositeBaseItem<SEToolbarPlacesMapComponentEvent>(
    R.drawable.se_toolbar_btn_selector_places_map_edit,
    R.string.se_btn_toolbar_edit_placesemap,
    R.string.se_accessbility_btn_component_toolbar_location_edit
) {

    /**
     * Stays null until a view is assigned.
     */
    override var toolbarItemView: View? = null

    override val event: SEToolbarPlacesMapComponentEvent
        get() {
        return SEToolbarPlacesMapComponentEvent(SEToolbarPlacesMapComponentEvent.ButtonType.LOCATION_EDIT)
    }
}
