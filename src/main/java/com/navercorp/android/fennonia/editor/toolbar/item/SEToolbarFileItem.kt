/*
 * Defines the file-attach toolbar button with its normal and more-menu icons, label and
 * accessibility text. It reports the FILE item type, one shared event and the click code
 * "rdb.file".
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarFileEvent

class SEToolbarFileItem :
    SEToolbarImageBaseItem<SEToolbarFileEvent>(
        R.drawable.se_toolbar_btn_selector_file,
        R.drawable.se_toolbar_btn_selector_more_file,
        R.string.se_btn_toolbar_file,
        R.string.se_accessbility_btn_toolbar_file
    ), SEToolbarInternalItem {
    /**
     * Created with the item; every read of event returns this same instance.
     */
    private var fileEvent = SEToolbarFileEvent()

    override val itemType: SEToolbarItemRules.SEToolbarItemType
        get() {
        return SEToolbarItemRules.SEToolbarItemType.FILE
    }

    override val event: SEToolbarFileEvent
        get() = fileEvent

    override val nclickCode: String
        get() {
        return "rdb.file"
    }
}
