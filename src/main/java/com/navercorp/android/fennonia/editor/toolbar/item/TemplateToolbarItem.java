/*
 * Describes the template toolbar button, which is also a ToolbarEventSource. It holds a fixed item
 * type and a single link event, created with the item and returned by every getEvent call. Its
 * constructor hands the base class the template icons and text resources.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarLinkEvent;

import collab.ToolbarEventSource;

@Stable
public final class TemplateToolbarItem extends SEToolbarBaseItem implements ToolbarItem, ToolbarEventSource {
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.TEMPLATE;
    public final ToolbarLinkEvent templateEvent = new ToolbarLinkEvent();

    public TemplateToolbarItem() {
        // The defaults are written out: no label, the icon again on the option bar.
        super(Integer.valueOf(R.drawable.se_toolbar_btn_selector_template),
              null,
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_template),
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_template),
              null,
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_template),
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_template));
    }

    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }

    @Override
    public ToolbarLinkEvent getEvent() {
        return templateEvent;
    }

    @Override
    public String getNclickCode() {
        // Constant code for every template item.
        return "rdb.template";
    }
}
