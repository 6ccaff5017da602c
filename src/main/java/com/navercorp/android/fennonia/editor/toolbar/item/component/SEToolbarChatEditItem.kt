/*
 * Toolbar image item that passes one drawable for both icon arguments, uses the shared item name
 * and location-edit accessibility text, and carries a chat-edit event.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarChatEditEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem

open class SEToolbarChatEditItem : SEToolbarImageBaseItem<SEToolbarChatEditEvent>(
    R.drawable.se_toolbar_btn_selector_places_map_edit,
    R.drawable.se_toolbar_btn_selector_places_map_edit,
    R.string.se_common_item_name,
    R.string.se_accessbility_btn_component_toolbar_location_edit,
) {
    /**
     * One event instance is created with the item and kept for its lifetime.
     */
    override val event = SEToolbarChatEditEvent()
}
