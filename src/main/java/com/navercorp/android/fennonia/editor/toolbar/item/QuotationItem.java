/*
 * Defines the toolbar's quotation button: the type is fixed to QUOTATION, seven resource ids go to
 * the base item, and getEvent returns the one event created with the item alongside a fixed click
 * code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarColorEvent;

@Stable
public final class QuotationItem extends SEToolbarBaseItem implements ToolbarItem {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.QUOTATION;

    public QuotationItem() {
        // The second and fifth slots are null, the quote selector fills the first and fourth, and
        // the quotation more-menu selector fills the sixth.
        super(
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_quote),
                null,
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_quotation),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_quote),
                null,
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_quotation),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_quote));
    }

    @Override
    public ToolbarColorEvent getEvent() {
        return event;
    }
    /**
     * This field is final and built per instance, so each call returns this same object.
     */
    public final ToolbarColorEvent event = new ToolbarColorEvent();

    @Override
    public String getNclickCode() {
        return "rdb.quotation";
    }
}
