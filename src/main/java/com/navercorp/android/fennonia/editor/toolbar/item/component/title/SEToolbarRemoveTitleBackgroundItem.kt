/*
 * Primary-importance toolbar item that draws the shared delete button on the main toolbar and
 * reports a fixed click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component.title

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.MainToolbarDeleteItem
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import editor.state.ToolbarEntry

class SEToolbarRemoveTitleBackgroundItem : SEToolbarBaseItem<ToolbarEntry>() {

    override val importance: ItemImportance = ItemImportance.PRIMARY

    /**
     * This is a getter, not a stored value: each read builds a new ToolbarEntry, so two reads are
     * never the same instance.
     */
    override val event: ToolbarEntry
        get() = ToolbarEntry()

    override val nclickCode: String
        get() = "rpt*p.del"

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        MainToolbarDeleteItem(onClick)
    }
}
