/*
 * Defines the spell-checker toolbar button on the image base item, giving it the SPELLCHECKER item
 * type and an event created once per item.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarSpellCheckerEvent

open class SEToolbarSpellCheckerItem(
) : SEToolbarImageBaseItem<SEToolbarSpellCheckerEvent>(
    R.drawable.se_toolbar_btn_selector_spellchecker,
    R.drawable.se_toolbar_btn_selector_more_spellchecker,
    R.string.se_spellchecker_toolbar_btn_text,
    R.string.se_accessbility_btn_toolbar_spellchecker
), SEToolbarInternalItem {

    override val itemType = SEToolbarItemRules.SEToolbarItemType.SPELLCHECKER

    /**
     * This is fixed for the item's lifetime; unlike a var-backed event, it cannot be replaced.
     */
    override val event = SEToolbarSpellCheckerEvent()

    override val nclickCode = "rdb.voice"
}
