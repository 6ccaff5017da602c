/*
 * Defines the topic-search toolbar image button, which reports the fixed click code shown below.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTopicSearchEvent

open class SEToolbarTopicSearchItem : SEToolbarImageBaseItem<SEToolbarTopicSearchEvent>(
        R.drawable.se_toolbar_btn_selector_topicsearch,
        R.drawable.se_toolbar_btn_selector_more_material,
        R.string.se_btn_toolbar_topicsearch,
        R.string.se_accessbility_btn_toolbar_material), SEToolbarInternalItem {

    /**
     * The MATERIAL type matches the more-material drawable and the material accessibility string
     * passed to the base, while the label is the topic-search string.
     */
    override val itemType: SEToolbarItemRules.SEToolbarItemType = SEToolbarItemRules.SEToolbarItemType.MATERIAL
    /**
     * Created once with the item, so every read returns the same event object.
     */
    override val event: SEToolbarTopicSearchEvent = SEToolbarTopicSearchEvent()

    override val nclickCode: String
        get() {
        return "rdb.material"
    }
}
