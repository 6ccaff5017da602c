/*
 * Defines the template toolbar button on the image base item, reporting the TEMPLATE item type, an
 * event created once with the item, and a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTemplateEvent

open class SEToolbarTemplateItem(
) : SEToolbarImageBaseItem<SEToolbarTemplateEvent>(
    R.drawable.se_toolbar_btn_selector_template,
    R.drawable.se_toolbar_btn_selector_more_template,
    R.string.se_btn_toolbar_template,
    R.string.se_btn_toolbar_template
), SEToolbarInternalItem {

    override val itemType = SEToolbarItemRules.SEToolbarItemType.TEMPLATE

    override val event = SEToolbarTemplateEvent()

    override val nclickCode = "rdb.template"
}
