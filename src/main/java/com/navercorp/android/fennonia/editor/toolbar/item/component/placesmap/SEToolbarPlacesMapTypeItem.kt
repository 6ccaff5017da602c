package com.navercorp.android.fennonia.editor.toolbar.item.component.placesmap

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarPlacesMapComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem

/**
 * contentDescriptionRes is stored as a property but is not passed to the base constructor.
 */
class SEToolbarPlacesMapTypeItem(
    @DrawableRes val drawableRes: Int,
    @StringRes val descriptionRes: Int = R.string.se_common_item_name,
    @StringRes val contentDescriptionRes: Int,
    val btnType: SEToolbarPlacesMapComponentEvent.ButtonType
) : SEToolbarImageBaseItem(drawableRes, drawableRes, descriptionRes) {

    /**
     * A new event carrying btnType is built on every call.
     */
    override fun getEvent(): SEToolbarPlacesMapComponentEvent {
        return SEToolbarPlacesMapComponentEvent(btnType)
    }
}
