package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules;
import com.navercorp.android.fennonia.editor.SERequestCodes;
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarGalleryEvent;

/**
 * getEvent builds a new attach (not replace) gallery event on every call, as SEToolbarGalleryItem's does. Each caller
 * gets a distinct event, so nothing is shared between calls.
 */
@Stable
public final class GalleryItem extends SEToolbarBaseItem implements ToolbarItem {
    @Override
    public SEToolbarItemRules.SEToolbarItemType getItemType() {
        // Returns null if reached from the super constructor, because itemType is initialized only
        // after super() returns.
        return itemType;
    }
    public final SEToolbarItemRules.SEToolbarItemType itemType = SEToolbarItemRules.SEToolbarItemType.GALLERY;

    public GalleryItem() {
        super(
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_gallery),
                null,
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_toolbar_gallery),
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_gallery),
                null,
                Integer.valueOf(R.drawable.se_toolbar_btn_selector_more_gallery),
                Integer.valueOf(com.navercorp.android.fennonia.commons.R.string.se_btn_toolbar_picture));
    }

    // 호출될 때마다 새 이벤트를 만든다.
    @Override
    public SEToolbarGalleryEvent getEvent() {
        return new SEToolbarGalleryEvent(SERequestCodes.INSTANCE.getGALLERY_COMPONENT_ATTACH_MEDIA());
    }

    @Override
    public String getNclickCode() {
        return "rdb.imagepicker";
    }
}
