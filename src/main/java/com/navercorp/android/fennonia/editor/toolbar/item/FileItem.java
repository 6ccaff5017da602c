/*
 * Defines the toolbar's file button: its type is fixed to FILE, seven resource ids go to the base
 * item, and it exposes one event and a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarFileEvent;

/**
 * The field-backed getEvent returns one SEToolbarFileEvent for the item's whole lifetime, so state
 * set on it persists between calls.
 */
@Stable
public final class FileItem extends SEToolbarBaseItem implements ToolbarItem {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }
    /**
     * Field initializers run after super(...) returns, so this field is still null if the base
     * constructor calls getItemType.
     */
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.FILE;

    public FileItem() {
        // The second and fifth slots are null, the first and fourth reuse the file selector, and
        // the sixth uses its more-menu variant.
        super(
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_file),
                null,
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_file),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_file),
                null,
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_file),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_file));
    }

    @Override
    public SEToolbarFileEvent getEvent() {
        return event;
    }
    public final SEToolbarFileEvent event = new SEToolbarFileEvent();

    @Override
    public String getNclickCode() {
        return "rdb.file";
    }
}
