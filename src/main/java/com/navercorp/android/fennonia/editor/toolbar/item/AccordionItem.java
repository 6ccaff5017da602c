/*
 * Defines the toolbar's accordion button: it pins the item type to ACCORDION, passes seven boxed
 * resource ids up to the base item, and exposes one ToolbarAccordionEvent plus a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarAccordionEvent;

@Stable
public final class AccordionItem extends SEToolbarBaseItem implements ToolbarItem {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }
    /**
     * Java assigns this field only after super(...) returns, so getItemType yields null if the
     * base constructor calls it.
     */
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.ACCORDION;

    public AccordionItem() {
        // No slot is null here: one string id fills the second, third, fifth and seventh slots,
        // and the accordion selector fills the first and fourth.
        super(
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_accordion),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_accordion),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_accordion),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_accordion),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_accordion),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_accordion),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_accordion));
    }

    @Override
    public ToolbarAccordionEvent getEvent() {
        return event;
    }
    public final ToolbarAccordionEvent event = new ToolbarAccordionEvent();

    @Override
    public String getNclickCode() {
        return "rdb.accordion";
    }
}
