/*
 * Defines the toolbar's clip button: it fixes the type to CLIP and passes seven resource ids, two
 * of them null, to the base item. Unlike the field-backed items, it keeps no event, so nothing set
 * on a returned event carries over to the next call.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarClipEvent;

@Stable
public final class ClipItem extends SEToolbarBaseItem implements ToolbarItem {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        return itemType;
    }
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.CLIP;

    public ClipItem() {
        // The first and fourth slots share one selector, and the seventh uses a clip-specific text
        // id rather than a se_btn_toolbar label.
        super(
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_clip),
                null,
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_clip),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_clip),
                null,
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_clip),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_clip_toolbar_btn_text));
    }

    // 호출될 때마다 새 이벤트를 만든다.
    @Override
    public ToolbarClipEvent getEvent() {
        return new ToolbarClipEvent();
    }
}
