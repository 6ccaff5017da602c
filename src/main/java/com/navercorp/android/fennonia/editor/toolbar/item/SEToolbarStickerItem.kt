/*
 * Defines the sticker toolbar button, a final class on the image base item with the STICKER type,
 * one event instance and a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarStickerEvent

class SEToolbarStickerItem : SEToolbarImageBaseItem<SEToolbarStickerEvent>(
    R.drawable.se_toolbar_btn_selector_sticker,
    R.drawable.se_toolbar_btn_selector_more_sticker,
    R.string.se_btn_toolbar_sticker,
    R.string.se_accessbility_btn_toolbar_sticker
), SEToolbarInternalItem {

    override val itemType = SEToolbarItemRules.SEToolbarItemType.STICKER

    override val event = SEToolbarStickerEvent()

    /**
     * Overridden to true so the sticker button counts as a selectable item.
     */
    override val isSelectableItem: Boolean
        get() = true

    override val nclickCode = "rdb.sticker"
}
