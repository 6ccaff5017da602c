/*
 * Toolbar image button for choosing a places-map type, configured by a drawable, a description and
 * a button type. Only the drawable (given twice) and the description reach the base constructor,
 * while contentDescriptionRes stays a property. Each read of event creates a new event from
 * btnType.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component.placesmap

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarPlacesMapComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem

class SEToolbarPlacesMapTypeItem(
    @DrawableRes val drawableRes: Int,
    @StringRes val descriptionRes: Int = R.string.se_common_item_name,
    @StringRes val contentDescriptionRes: Int,
    val btnType: SEToolbarPlacesMapComponentEvent.ButtonType
) : SEToolbarImageBaseItem<SEToolbarPlacesMapComponentEvent>(drawableRes, drawableRes, descriptionRes) {

    override val event: SEToolbarPlacesMapComponentEvent
        get() {
        return SEToolbarPlacesMapComponentEvent(btnType)
    }
}
