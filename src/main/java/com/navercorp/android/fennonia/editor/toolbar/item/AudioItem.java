/*
 * Defines the toolbar's audio button: it pins its type to AUDIO, gives the base item seven
 * resource ids with two left null, and exposes a shared SEToolbarAudioEvent and a fixed click
 * code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarAudioEvent;

/**
 * getEvent hands out the same SEToolbarAudioEvent each time, so any state set on it is seen by later
 * callers of this item.
 */
@Stable
public final class AudioItem extends SEToolbarBaseItem implements ToolbarItem  {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.AUDIO;

    public AudioItem() {
        // Integer.valueOf boxes each id so that the second and fifth slots can take null, and the
        // third and seventh slots take two different string resources.
        super(
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_audio),
                null,
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.sevo_btn_toolbar_audio),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_audio),
                null,
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_audio),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_audio));
    }

    @Override
    public SEToolbarAudioEvent getEvent() {
        return event;
    }
    public final SEToolbarAudioEvent event = new SEToolbarAudioEvent();

    @Override
    public String getNclickCode() {
        // A constant literal, so every AudioItem instance reports the same code.
        return "rdb.audio";
    }
}
