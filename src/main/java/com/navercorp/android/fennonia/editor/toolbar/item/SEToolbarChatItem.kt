/*
 * Defines the chat toolbar button with its icons, label and accessibility text. It reports the
 * CHAT item type and one event held per item. It leaves nclickCode to the base class.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarChatEvent

class SEToolbarChatItem : SEToolbarImageBaseItem<SEToolbarChatEvent>(
    iconResId = R.drawable.se_toolbar_btn_selector_chat,
    moreIconResId = R.drawable.se_toolbar_btn_selector_more_chat,
    descResId = R.string.se_btn_toolbar_chat,
    contentDescriptionResId = R.string.se_accessbility_btn_toolbar_chat), SEToolbarInternalItem {

    /**
     * Created with the item and returned on every read of event.
     */
    private var chatEvent = SEToolbarChatEvent()

    override val itemType: SEToolbarItemRules.SEToolbarItemType
        get() {
        return SEToolbarItemRules.SEToolbarItemType.CHAT
    }

    override val event: SEToolbarChatEvent get() = chatEvent
}
