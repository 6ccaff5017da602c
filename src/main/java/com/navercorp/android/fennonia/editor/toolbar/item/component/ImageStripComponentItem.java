/*
 * Toolbar button for an image strip component that carries a strip event built from a button type
 * and derives its click code from that type. getNclickCode reads the type back from the current
 * event field, so reassigning the public field changes the code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component;

import androidx.annotation.NonNull;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarImageStripComponentEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import kotlin.NoWhenBranchMatchedException;

@Stable
public final class ImageStripComponentItem extends SEToolbarBaseItem {
    public final @DrawableRes int iconRes;
    public final @StringRes int titleRes;
    @NonNull
    public SEToolbarImageStripComponentEvent event;

    public ImageStripComponentItem(@DrawableRes int iconRes, @StringRes int titleRes, @NonNull SEToolbarImageStripComponentEvent.ButtonType type) {
        super(iconRes, null, titleRes);
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        event = new SEToolbarImageStripComponentEvent(type);
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    @NonNull
    @Override
    public SEToolbarImageStripComponentEvent getEvent() {
        return event;
    }
    
    @NonNull
    @Override
    public String getNclickCode() {
        SEToolbarImageStripComponentEvent.ButtonType type = event.getBtnType();
        String code;
        // Only CONTENT_FIT and CONTENT_EXTEND map to a code; any other type throws
        // NoWhenBranchMatchedException, and a null type would throw NullPointerException from the
        // switch itself.
        switch (type) {
            case CONTENT_FIT:
                code = "rpi*p.fit";
                break;
            case CONTENT_EXTEND:
                code = "rpi*p.over";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return code;
    }
}
