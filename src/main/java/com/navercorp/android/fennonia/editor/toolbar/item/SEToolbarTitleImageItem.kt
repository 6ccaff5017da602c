/*
 * Defines the toolbar image button for the document title image and passes the same drawable for
 * both drawable arguments of the image base item.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.navercorp.android.fennonia.editor.SERequestCodes
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarDocumentTitleImageEvent

open class SEToolbarTitleImageItem(@DrawableRes val drawableRes: Int,
                                   @StringRes val descriptionRes: Int,
                                   @StringRes contentDescriptionRes: Int,
                                   val btnType: SEToolbarDocumentTitleImageEvent.ButtonType) :
    SEToolbarImageBaseItem<SEToolbarDocumentTitleImageEvent>(drawableRes, drawableRes, descriptionRes, contentDescriptionRes) {

    /**
     * Every button type sends the same gallery request code, so only btnType tells the two actions
     * apart.
     */
    override val event: SEToolbarDocumentTitleImageEvent =
        SEToolbarDocumentTitleImageEvent(btnType, SERequestCodes.GALLERY_TITLE_ATTACH_OR_REPLACE_PHOTO)

    override val nclickCode: String
        get() {
        // REPLACE_IMAGE gets its own click code, and every other button type falls back to the
        // second one.
        return if (btnType == SEToolbarDocumentTitleImageEvent.ButtonType.REPLACE_IMAGE) "rpt*p.change" else "rpt*p.edit"
    }
}
