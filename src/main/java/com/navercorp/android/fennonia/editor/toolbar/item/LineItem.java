/*
 * Defines the toolbar's horizontal-line button: it pins its type to LINE, hands seven resource ids
 * to the base item, and returns a single stored event and a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarLineEvent;

/**
 * getEvent always returns the single SEToolbarLineEvent created with the item, so changes to it are
 * visible to every later caller.
 */
@Stable
public final class LineItem extends SEToolbarBaseItem implements ToolbarItem {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.LINE;

    public LineItem() {
        // This follows the same slot pattern as the other media items: the selector goes in the
        // first and fourth slots, null in the second and fifth, a more-menu selector in the sixth,
        // and the horizontal-line label in the seventh.
        super(
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_line),
                null,
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_line),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_line),
                null,
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_line),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_horizontal_line));
    }

    @Override
    public SEToolbarLineEvent getEvent() {
        return event;
    }
    public final SEToolbarLineEvent event = new SEToolbarLineEvent();

    @Override
    public String getNclickCode() {
        // The code is constant and does not depend on the event's state.
        return "rdb.horizonline";
    }
}
