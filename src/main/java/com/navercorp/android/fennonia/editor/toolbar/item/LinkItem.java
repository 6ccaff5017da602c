/*
 * Defines the toolbar's link button: the type is fixed to LINK, the base item receives seven
 * resource ids built on the oglink selector, and getEvent and getNclickCode return a stored event
 * and a literal.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarRedoEvent;

@Stable
public final class LinkItem extends SEToolbarBaseItem implements ToolbarItem {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.LINK;

    public LinkItem() {
        // The second and fifth slots are null, so the base item gets no id for them, and the
        // seventh slot takes the ogtag label.
        super(
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_oglink),
                null,
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_link),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_oglink),
                null,
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_link),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_ogtag));
    }

    @Override
    public ToolbarRedoEvent getEvent() {
        return event;
    }

    /**
     * There is one instance per item, shared by every getEvent call.
     */
    public final ToolbarRedoEvent event = new ToolbarRedoEvent();

    @Override
    public String getNclickCode() {
        return "rdb.oglink";
    }
}
