/*
 * Defines the map toolbar button: it hands two drawable selectors and two strings to the image
 * base item and reports the PLACE item type with a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarPlacesMapEvent

open class SEToolbarPlacesMapItem : SEToolbarImageBaseItem<SEToolbarPlacesMapEvent>(
    R.drawable.se_toolbar_btn_selector_map,
    R.drawable.se_toolbar_btn_selector_more_map,
    R.string.se_btn_toolbar_placesmap,
    R.string.se_accessbility_btn_toolbar_placesmap
), SEToolbarInternalItem {

    override val itemType = SEToolbarItemRules.SEToolbarItemType.PLACE

    /**
     * The event getter reads this on each access, so assigning a new instance swaps the event the
     * item reports.
     */
    var locationEvent = SEToolbarPlacesMapEvent()

    override val event: SEToolbarPlacesMapEvent
        get() = locationEvent

    override val nclickCode = "rdb.location"
}
