/*
 * Defines the link toolbar button by passing two drawable selectors and two string resources to
 * the image base item, and reports the LINK item type with a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarOgLinkEvent

open class SEToolbarOgLinkItem : SEToolbarImageBaseItem<SEToolbarOgLinkEvent>(
    R.drawable.se_toolbar_btn_selector_oglink,
    R.drawable.se_toolbar_btn_selector_more_link,
    R.string.se_btn_toolbar_ogtag,
    R.string.se_accessbility_btn_toolbar_link
), SEToolbarInternalItem {
    override val itemType = SEToolbarItemRules.SEToolbarItemType.LINK

    /**
     * This is mutable and event reads it on every access, so assigning a new instance changes what
     * event returns.
     */
    var ogLinkEvent = SEToolbarOgLinkEvent()

    override val event: SEToolbarOgLinkEvent
        get() = ogLinkEvent

    override val nclickCode = "rdb.oglink"
}
