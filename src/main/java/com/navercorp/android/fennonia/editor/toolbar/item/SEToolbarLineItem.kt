/*
 * Defines the horizontal-line toolbar button with its icons, label and accessibility text. It
 * reports the LINE item type, one event fixed at construction and the click code
 * "rdb.horizonline". The class is open so it can be subclassed.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarLineEvent

open class SEToolbarLineItem :
    SEToolbarImageBaseItem<SEToolbarLineEvent>(
        R.drawable.se_toolbar_btn_selector_line,
        R.drawable.se_toolbar_btn_selector_more_line,
        R.string.se_btn_toolbar_horizontal_line,
        R.string.se_accessbility_btn_toolbar_line
    ), SEToolbarInternalItem {

    override val itemType: SEToolbarItemRules.SEToolbarItemType
        get() {
        return SEToolbarItemRules.SEToolbarItemType.LINE
    }

    /**
     * Built once when the item is constructed; every read returns this same event.
     */
    override val event: SEToolbarLineEvent = SEToolbarLineEvent()

    override val nclickCode: String
        get() {
        return "rdb.horizonline"
    }
}
