/*
 * Describes the spell checker toolbar button, which also serves as a ToolbarEventSource. It holds
 * a fixed item type and one list event built per item, so repeated getEvent calls hand back the
 * same object. It passes its icon, accessibility text and option bar resources to the base class.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarListEvent;

import collab.ToolbarEventSource;

@Stable
public final class SpellCheckerToolbarItem extends SEToolbarBaseItem implements ToolbarItem, ToolbarEventSource {
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.SPELLCHECKER;
    /**
     * Created with the item and never replaced; it is the only event this item ever returns.
     */
    public final ToolbarListEvent spellCheckerEvent = new ToolbarListEvent();

    public SpellCheckerToolbarItem() {
        // The defaults are written out: no label, the icon again on the option bar.
        super(Integer.valueOf(R.drawable.se_toolbar_btn_selector_spellchecker),
              null,
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_spellchecker),
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_spellchecker),
              null,
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_spellchecker),
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_spellchecker_toolbar_btn_text));
    }

    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }

    @Override
    public ToolbarListEvent getEvent() {
        return spellCheckerEvent;
    }

    @Override
    public String getNclickCode() {
        // Constant per class, independent of item state.
        return "rdb.spellcheck";
    }
}
