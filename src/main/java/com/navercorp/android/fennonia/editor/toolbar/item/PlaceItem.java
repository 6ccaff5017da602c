/*
 * Defines the toolbar's place button: its type is fixed to PLACE, the base item receives seven
 * resource ids drawn from the map selectors and placesmap strings, and it returns one stored
 * location event and a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarLocationEvent;

/**
 * getEvent always returns the one SEToolbarLocationEvent created with this item, so state left on it
 * is seen by the next caller.
 */
@Stable
public final class PlaceItem extends SEToolbarBaseItem implements ToolbarItem {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }
    /**
     * This field is assigned only once super(...) has returned, so it reads null during base
     * construction.
     */
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.PLACE;

    public PlaceItem() {
        // Two slots are null, the first and fourth share the map selector, and the sixth uses its
        // more-menu version.
        super(
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_map),
                null,
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_placesmap),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_map),
                null,
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_map),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_placesmap));
    }

    @Override
    public SEToolbarLocationEvent getEvent() {
        return event;
    }
    public final SEToolbarLocationEvent event = new SEToolbarLocationEvent();

    @Override
    public String getNclickCode() {
        return "rdb.location";
    }
}
