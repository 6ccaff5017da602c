/*
 * Defines the toggleable more button: by default its constructor uses the more icon for both
 * drawables and the more accessibility string. It is selectable, and its click code flips with the
 * selected state. Its layout gets a fixed tag before the base class lays it out.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarMoreEvent

open class SEToolbarShowMoreItem : SEToolbarImageBaseItem<SEToolbarMoreEvent> {

    companion object {
        const val TAG = "ShowMoreItem"
    }

    // The third base parameter (the item text) is left to its default.
    constructor(
        @DrawableRes iconRes: Int = R.drawable.se_toolbar_btn_selector_icon_more,
        @DrawableRes moreIconRes: Int = R.drawable.se_toolbar_btn_selector_icon_more,
        @StringRes contentDescriptionRes: Int = R.string.se_accessbility_btn_toolbar_more
    ) : super(iconRes, moreIconRes, contentDescriptionResId = contentDescriptionRes)

    /**
     * This is mutable, and event reads it on each access, so a swapped instance takes effect at
     * once.
     */
    var moreEvent = SEToolbarMoreEvent()

    override val event: SEToolbarMoreEvent
        get() = moreEvent

    override val isSelectableItem: Boolean
        get() = true

    override val nclickCode: String
        get() = if (this.isSelected) "rdb.moreclose" else "rdb.moreopen"

    override fun setLayoutAndIcon(itemLayout: ViewGroup?, iconView: ImageView?) {
        itemLayout?.tag = TAG
        super.setLayoutAndIcon(itemLayout, iconView)
    }

}
