/*
 * Defines the open toolbar button for the my-moment item with its icons, label and accessibility
 * text. It reports the MY_MOMENT item type and leaves nclickCode to the base class.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarMyMomentEvent

open class SEToolbarMyMomentItem : SEToolbarImageBaseItem<SEToolbarMyMomentEvent>(
    iconResId = R.drawable.se_toolbar_btn_selector_my_moment,
    moreIconResId = R.drawable.se_toolbar_btn_selector_more_my_moment,
    descResId = R.string.se_mymoment_toolbar_btn_text,
    contentDescriptionResId = R.string.se_accessbility_btn_toolbar_mymoment),
    SEToolbarInternalItem{

    override val itemType: SEToolbarItemRules.SEToolbarItemType
        get() {
        return SEToolbarItemRules.SEToolbarItemType.MY_MOMENT
    }

    /**
     * Each read builds a new event, so no instance is shared between reads.
     */
    override val event: SEToolbarMyMomentEvent
        get() = SEToolbarMyMomentEvent()
}
