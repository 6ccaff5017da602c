/*
 * Toolbar image button that reports a video component event carrying the button type given at
 * construction. The same drawable resource is passed to the base twice. The event is built once,
 * and this class's getter returns that same instance on every read.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarVideoComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem

open class SEToolbarVideoComponentItem(
    @DrawableRes drawableRes: Int,
    @StringRes descriptionRes: Int = R.string.se_common_item_name,
    @StringRes contentDescriptionRes: Int,
    btnType: SEToolbarVideoComponentEvent.ButtonType
) : SEToolbarImageBaseItem<SEToolbarVideoComponentEvent>(drawableRes, drawableRes, descriptionRes, contentDescriptionRes) {

    private var videoEvent = SEToolbarVideoComponentEvent(btnType)

    override val event: SEToolbarVideoComponentEvent
        get() {
        return videoEvent
    }
}
