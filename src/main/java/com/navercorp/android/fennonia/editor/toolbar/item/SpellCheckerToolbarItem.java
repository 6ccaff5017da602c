package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarListEvent;

import collab.ToolbarEventSource;

@Stable
public final class SpellCheckerToolbarItem extends SEToolbarBaseItem implements ToolbarItem, ToolbarEventSource {
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.SPELLCHECKER;
    public final ToolbarListEvent spellCheckerEvent = new ToolbarListEvent();

    public SpellCheckerToolbarItem() {
        // Mask 26 defaults the second, fourth and fifth arguments, matching the nulls passed
        // there.
        super(Integer.valueOf(R.drawable.se_toolbar_btn_selector_spellchecker),
              null,
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_spellchecker),
              null,
              null,
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_spellchecker),
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_spellchecker_toolbar_btn_text),
              26,
              null);
    }

    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }

    @Override
    public ToolbarListEvent getEvent_2() {
        return spellCheckerEvent;
    }

    @Override
    public String getNclickCode() {
        return "rdb.spellcheck";
    }

    @Override
    public Object getEvent() {
        return getEvent_2();
    }
}
