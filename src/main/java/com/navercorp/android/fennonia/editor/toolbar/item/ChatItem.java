/*
 * Defines the toolbar's chat button: its type is fixed to CHAT, the base item gets seven resource
 * ids with the second and fifth null, and getEvent always returns the one SEToolbarChatEvent built
 * with the item.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarChatEvent;

@Stable
public final class ChatItem extends SEToolbarBaseItem implements ToolbarItem {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.CHAT;

    public ChatItem() {
        super(
            Integer.valueOf(R.drawable.se_toolbar_btn_selector_chat),
            null,
            Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_chat),
            Integer.valueOf(R.drawable.se_toolbar_btn_selector_chat),
            null,
            Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_chat),
            Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_chat));
    }

    @Override
    public SEToolbarChatEvent getEvent() {
        return event;
    }
    /**
     * Because this field is final and created per instance, two ChatItem objects never share an
     * event, but every call on one object gets the same event.
     */
    public final SEToolbarChatEvent event = new SEToolbarChatEvent();
}
