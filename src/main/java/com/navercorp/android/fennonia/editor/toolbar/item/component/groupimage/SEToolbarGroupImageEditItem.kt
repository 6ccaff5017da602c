/*
 * Fixed toolbar button for editing a group image's layout. Its icon, label and accessibility text
 * are constant resources. Its event always carries the GROUP_EDITING_LAYOUT button type, is built
 * once at construction, and is returned on every read.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component.groupimage

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarGroupImageComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.base.SEToolbarCompositeBaseItem

class SEToolbarGroupImageEditItem : SEToolbarCompositeBaseItem<SEToolbarGroupImageComponentEvent>(
    R.drawable.se_toolbar_btn_edit_group,
    R.string.se_btn_toolbar_edit_group_image,
    R.string.se_accessbility_btn_component_toolbar_groupimage_edit
){
    private var groupImageEvent = SEToolbarGroupImageComponentEvent(SEToolbarGroupImageComponentEvent.ButtonType.GROUP_EDITING_LAYOUT)

    override val event: SEToolbarGroupImageComponentEvent
        get() {
        return groupImageEvent
    }
}
