/*
 * Builds a title image toolbar button whose event carries the chosen button type and the gallery
 * request code for attaching or replacing a title photo. The type set at construction also picks
 * the nclick code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.SERequestCodes;
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarDocumentTitleImageEvent;

@Stable
public final class DocumentTitleImageToolbarItem extends SEToolbarBaseItem {
    public final int iconResId;
    public final SEToolbarDocumentTitleImageEvent.ButtonType buttonType;
    /**
     * Not final, so getEvent returns whatever event is stored here when it is called.
     */
    public SEToolbarDocumentTitleImageEvent documentTitleImageEvent;

    public DocumentTitleImageToolbarItem(@androidx.annotation.DrawableRes int icon, @androidx.annotation.StringRes int text, SEToolbarDocumentTitleImageEvent.ButtonType type) {
        super(Integer.valueOf(icon), null, Integer.valueOf(text));
        this.iconResId = icon;
        this.buttonType = type;
        this.documentTitleImageEvent = new SEToolbarDocumentTitleImageEvent(type, SERequestCodes.INSTANCE.getGALLERY_TITLE_ATTACH_OR_REPLACE_PHOTO());
    }

    public final SEToolbarDocumentTitleImageEvent.ButtonType getButtonType() {
        return buttonType;
    }

    public final int getIconResId() {
        return iconResId;
    }

    @Override
    public SEToolbarDocumentTitleImageEvent getEvent() {
        return documentTitleImageEvent;
    }

    @Override
    public String getNclickCode() {
        // REPLACE_IMAGE gives "rpt*p.change"; every other type, null included, falls to
        // "rpt*p.edit".
        return buttonType == SEToolbarDocumentTitleImageEvent.ButtonType.REPLACE_IMAGE ? "rpt*p.change" : "rpt*p.edit";
    }
}
