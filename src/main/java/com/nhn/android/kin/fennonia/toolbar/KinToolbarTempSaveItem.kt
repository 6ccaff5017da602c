package com.nhn.android.kin.fennonia.toolbar

import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import com.nhn.android.kin.R
import com.nhn.android.kin.fennonia.event.KinToolbarTempSaveEvent

class KinToolbarTempSaveItem : SEToolbarBaseItem(
    imageContentDescriptionResId = R.string.se_save_temp,
    textResId = R.string.se_save_temp_accessibility
) {
    /**
     * Every getEvent call returns this same event instance, one per toolbar item.
     */
    private val kinEvent = KinToolbarTempSaveEvent()

    override fun getImportance() = ItemImportance.PRIMARY
    override val nclickCode get() = ""
    override val event get() = kinEvent
}
