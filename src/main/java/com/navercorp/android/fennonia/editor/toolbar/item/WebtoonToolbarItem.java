/*
 * Describes the webtoon toolbar button. It has a fixed item type and a plain event made once per
 * item and returned by each getEvent call. It gives the base class its icon, cartoon accessibility
 * text, option bar icons and label.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.PlainToolbarEventK;

@Stable
public final class WebtoonToolbarItem extends SEToolbarBaseItem implements ToolbarItem {
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.WEBTOON;
    /**
     * Created with the item, after the super constructor, and never reassigned.
     */
    public final PlainToolbarEventK webtoonEvent = new PlainToolbarEventK();

    public WebtoonToolbarItem() {
        // The defaults are written out: no label, the icon again on the option bar.
        super(Integer.valueOf(R.drawable.se_toolbar_btn_selector_webtoon),
              null,
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_cartoon),
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_webtoon),
              null,
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_webtoon),
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_cartoon));
    }

    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }

    @Override
    public PlainToolbarEventK getEvent() {
        return webtoonEvent;
    }
}
