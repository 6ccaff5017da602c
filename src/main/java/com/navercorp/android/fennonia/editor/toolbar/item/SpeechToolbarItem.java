/*
 * Describes the speech toolbar button. It has a fixed item type and one speech event, built once
 * per item and returned on every getEvent call. It also passes its icon, accessibility text,
 * option bar icons and label to the base class.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarSpeechEvent;

@Stable
public final class SpeechToolbarItem extends SEToolbarBaseItem implements ToolbarItem {
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.SPEECH;
    /**
     * Field initializers run after the super constructor returns, so both fields are still null
     * while that constructor runs.
     */
    public final SEToolbarSpeechEvent speechEvent = new SEToolbarSpeechEvent(true);

    public SpeechToolbarItem() {
        // The defaults are written out: no label, the icon again on the option bar.
        super(Integer.valueOf(R.drawable.se_toolbar_btn_selector_speech),
              null,
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_speech),
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_speech),
              null,
              Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_speech),
              Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_speech));
    }

    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }

    @Override
    public SEToolbarSpeechEvent getEvent() {
        return speechEvent;
    }

    @Override
    public String getNclickCode() {
        // A constant code, identical for every instance of this item.
        return "rdb.voice";
    }
}
