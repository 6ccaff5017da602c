/*
 * Describes a toolbar button with an icon and title resource whose event is an image component
 * event built from a button type. The event is created once in the constructor, and getEvent hands
 * back that same instance unless the public field is reassigned.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component;

import androidx.annotation.NonNull;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarImageComponentEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

@Stable
public final class ComponentButtonItem extends SEToolbarBaseItem {
    public final @DrawableRes int iconRes;
    public final @StringRes int titleRes;
    @NonNull
    public SEToolbarImageComponentEvent event;

    public ComponentButtonItem(@DrawableRes int iconRes, @StringRes int titleRes, @NonNull SEToolbarImageComponentEvent.ButtonType type) {
        // The icon and title also go to the base item, with null as the second argument; the
        // copies kept here back the getters.
        super(iconRes, null, titleRes);
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        event = new SEToolbarImageComponentEvent(type);
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    @NonNull
    @Override
    public SEToolbarImageComponentEvent getEvent() {
        return event;
    }
}
