/*
 * Defines the webtoon toolbar image button, which supplies webtoon drawables and strings to the
 * image base and declares the WEBTOON item type.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarWebtoonEvent

open class SEToolbarWebtoonItem : SEToolbarImageBaseItem<SEToolbarWebtoonEvent>(
        R.drawable.se_toolbar_btn_selector_webtoon,
        R.drawable.se_toolbar_btn_selector_more_webtoon,
        R.string.se_btn_toolbar_webtoon,
        R.string.se_accessbility_btn_toolbar_webtoon), SEToolbarInternalItem {

    override val itemType: SEToolbarItemRules.SEToolbarItemType = SEToolbarItemRules.SEToolbarItemType.WEBTOON
    /**
     * Created once per item, so every read of event returns the same instance.
     */
    override val event: SEToolbarWebtoonEvent = SEToolbarWebtoonEvent()
}
