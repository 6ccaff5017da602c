/*
 * Defines the audio toolbar button by passing its normal and more-menu icons and its label and
 * accessibility strings to the image base item. It reports the AUDIO item type, one shared event
 * and the click code "rdb.audio".
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarAudioEvent

class SEToolbarAudioItem :
    SEToolbarImageBaseItem<SEToolbarAudioEvent>(
        R.drawable.se_toolbar_btn_selector_audio,
        R.drawable.se_toolbar_btn_selector_more_audio,
        R.string.se_btn_toolbar_audio,
        R.string.sevo_btn_toolbar_audio
    ), SEToolbarInternalItem {
    /**
     * Created once per item, so every read of event returns this same object.
     */
    private val fileEvent = SEToolbarAudioEvent()

    override val itemType: SEToolbarItemRules.SEToolbarItemType
        get() {
        return SEToolbarItemRules.SEToolbarItemType.AUDIO
    }

    override val event: SEToolbarAudioEvent
        get() = fileEvent

    override val nclickCode: String
        get() {
        return "rdb.audio"
    }
}
