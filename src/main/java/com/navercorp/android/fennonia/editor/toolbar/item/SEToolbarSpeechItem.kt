/*
 * Defines the speech toolbar button on the image base item, with the SPEECH item type, a single
 * event instance created along with the item, and the fixed click code rdb.voice.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarSpeechEvent

open class SEToolbarSpeechItem(
) : SEToolbarImageBaseItem<SEToolbarSpeechEvent>(
    R.drawable.se_toolbar_btn_selector_speech,
    R.drawable.se_toolbar_btn_selector_more_speech,
    R.string.se_btn_toolbar_speech,
    R.string.se_accessbility_btn_toolbar_speech
), SEToolbarInternalItem {

    override val itemType = SEToolbarItemRules.SEToolbarItemType.SPEECH

    override val event = SEToolbarSpeechEvent()

    override val nclickCode = "rdb.voice"
}
