/*
 * Declares a primary-importance toolbar item for temporary saving whose event is one
 * KinToolbarTempSaveEvent created with the item, so every read of event returns that same
 * instance.
 */
package com.nhn.android.kin.fennonia.toolbar

import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import com.nhn.android.kin.R
import com.nhn.android.kin.fennonia.event.KinToolbarTempSaveEvent

class KinToolbarTempSaveItem : SEToolbarBaseItem<KinToolbarTempSaveEvent>(
    contentDescription = R.string.se_save_temp,
    label = R.string.se_save_temp_accessibility
) {
    private val kinEvent = KinToolbarTempSaveEvent()

    override val importance get() = ItemImportance.PRIMARY
    override val nclickCode get() = ""
    override val event get() = kinEvent
}
