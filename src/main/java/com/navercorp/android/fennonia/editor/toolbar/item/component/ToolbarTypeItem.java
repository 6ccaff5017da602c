/*
 * Toolbar item chosen by a type string resource: it passes null where other items pass an icon,
 * followed by typeRes and accessibilityRes, and carries a title event built once from the given
 * title text. Its click code depends only on typeRes.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.Stable;

import app.editor.event.ToolbarTitleEvent;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;

import androidx.annotation.StringRes;

@Stable
public final class ToolbarTypeItem extends SEToolbarBaseItem {
    public final @StringRes int typeRes;
    public final @StringRes int accessibilityRes;
    @NonNull
    public ToolbarTitleEvent event;

    public ToolbarTypeItem(@StringRes int typeRes, @StringRes int accessibilityRes, @NonNull String title) {
        super(null, typeRes, accessibilityRes);
        this.typeRes = typeRes;
        this.accessibilityRes = accessibilityRes;
        event = new ToolbarTitleEvent(title);
    }

    public final int getTypeRes() {
        return typeRes;
    }

    @NonNull
    @Override
    public ToolbarTitleEvent getEvent() {
        return event;
    }

    @Nullable
    @Override
    public String getNclickCode() {
        // typeRes is compared against two known resource ids; for example the image type id gives
        // "rpo.imagemode", and any other id yields null rather than the base code.
        int res = typeRes;
        if (res == CommonResources.string.se_btn_toolbar_image_type) {
            return "rpo.imagemode";
        } else if (res == CommonResources.string.se_btn_toolbar_text_type) {
            return "rpo.textmode";
        } else { // else Do Nothing
            return null;
        }
    }
}
