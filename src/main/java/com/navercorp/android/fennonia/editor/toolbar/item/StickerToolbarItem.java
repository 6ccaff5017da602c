/*
 * Describes the sticker toolbar button, which is also a ToolbarEventSource, with a fixed item type
 * and its icon, accessibility text and option bar resources. It keeps no event field: the event
 * comes from getEvent, which is typed as a quote event.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarQuoteEvent;

import collab.ToolbarEventSource;

@Stable
public final class StickerToolbarItem extends SEToolbarBaseItem implements ToolbarItem, ToolbarEventSource {
    /**
     * Set during field initialization, after the super constructor has run.
     */
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.STICKER;

    public StickerToolbarItem() {
        // The defaults are written out: no label, the icon again on the option bar.
        super(Integer.valueOf(R.drawable.se_toolbar_btn_selector_sticker),
              null,
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_sticker),
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_sticker),
              null,
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_sticker),
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_sticker));
    }

    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }

    @Override
    public ToolbarQuoteEvent getEvent() {
        // Each call builds a fresh event, so two calls never return the same object and nothing
        // carries over between them.
        return new ToolbarQuoteEvent();
    }

    @Override
    public String getNclickCode() {
        return "rdb.sticker";
    }
}
