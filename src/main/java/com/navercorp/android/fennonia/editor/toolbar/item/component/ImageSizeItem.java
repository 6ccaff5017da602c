/*
 * Toolbar item for one image size option, holding an icon, a title and a size string. The size
 * string feeds both the link event made in the constructor and the click code chosen in
 * getNclickCode.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.Stable;

import app.editor.event.ToolbarLinkEvent;

import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

@Stable
public final class ImageSizeItem extends SEToolbarBaseItem<ToolbarLinkEvent> {
    public final @DrawableRes int iconRes;
    public final @StringRes int titleRes;
    @NonNull
    public final String size;
    @NonNull
    public ToolbarLinkEvent event;

    public ImageSizeItem(@DrawableRes int iconRes, @StringRes int titleRes, @NonNull String size) {
        super(iconRes, null, titleRes);
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.size = size;
        // The event is built from size only once, so later reads of the field return this object.
        event = new ToolbarLinkEvent(size);
    }

    public final int getTitleRes() {
        return titleRes;
    }

    @NonNull
    public final String getSize() {
        return size;
    }

    public final int getIconRes() {
        return iconRes;
    }

    @NonNull
    @Override
    public ToolbarLinkEvent getEvent() {
        return event;
    }

    @Nullable
    @Override
    public String getNclickCode() {
        // Switching on the hash narrows the choice to one case, and the equals check inside that
        // case confirms the exact string, so any other value whose hash matches falls through the
        // break to the base code. For example, "fit" gives "rpo.fit", while "Fit" or "wide" reach
        // the base result.
        switch (size.hashCode()) {
            case -1289044198:
                if (size.equals("extend")) {
                    return "rpo.over";
                }
                break;
            case -1039745817:
                if (size.equals("normal")) {
                    return "rpo.small";
                }
                break;
            case 101393:
                if (size.equals("fit")) {
                    return "rpo.fit";
                }
                break;
            default:
            // Do Nothing
        }
        return super.getNclickCode();
    }
}
