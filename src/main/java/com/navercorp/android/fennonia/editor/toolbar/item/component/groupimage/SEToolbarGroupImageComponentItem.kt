/*
 * Toolbar image button for a group-image component that keeps its drawable, description and
 * content-description resource ids as public properties and passes them to the base, with the
 * drawable given twice. Its event is created once from the button type and reused on every read.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component.groupimage

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarGroupImageComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem

class SEToolbarGroupImageComponentItem(
    @DrawableRes val drawableRes: Int,
    @StringRes val descriptionRes: Int = R.string.se_common_item_name,
    @StringRes val contentDescriptionRes: Int,
    btnType: SEToolbarGroupImageComponentEvent.ButtonType
) : SEToolbarImageBaseItem<SEToolbarGroupImageComponentEvent>(drawableRes, drawableRes, descriptionRes, contentDescriptionRes) {

    private var groupImageEvent = SEToolbarGroupImageComponentEvent(btnType)

    override val event: SEToolbarGroupImageComponentEvent
        get() {
        return groupImageEvent
    }

}
