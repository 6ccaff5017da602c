/*
 * Implemented by a toolbar item that supplies option bar items and keeps its parent item's
 * selection state.
 */
package com.navercorp.android.fennonia.editor.toolbar.optionbar

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

interface SEOptionBarProvidable {
    val optionBarItems: List<SEToolbarBaseItem<out ToolbarEvent>>

    fun setParentItemSelected(isSelected: Boolean)

    fun isParentSelected(): Boolean
}
