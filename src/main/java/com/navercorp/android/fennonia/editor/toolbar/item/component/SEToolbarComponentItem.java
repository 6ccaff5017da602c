/*
 * Non-final toolbar item whose event is a video component event built once, at construction, from
 * a button type.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarVideoComponentEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

@Stable
public class SEToolbarComponentItem extends SEToolbarBaseItem<SEToolbarVideoComponentEvent> {
    @NonNull
    public SEToolbarVideoComponentEvent event;

    /**
     * The icon is a nullable Integer, so null is accepted here and passed straight to the base
     * item; the title resource and the button type are required.
     */
    public SEToolbarComponentItem(@Nullable @DrawableRes Integer iconRes, @StringRes int titleRes, @NonNull SEToolbarVideoComponentEvent.ButtonType type) {
        super(iconRes, null, titleRes);
        event = new SEToolbarVideoComponentEvent(type);
    }

    @NonNull
    @Override
    public SEToolbarVideoComponentEvent getEvent() {
        return event;
    }
}
