/*
 * Adds a chat edit item after the inherited delete item. The result is the delete item followed by
 * the edit item.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarChatEditItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel

class SEChatComponentToolbarController :
    SEBasicToolbarController<SEEditorChatViewModel>() {

    /**
     * This item is created once per controller and added on every getToolbarItems call, so the
     * same instance is reused while the delete item is rebuilt.
     */
    private val editItem = SEToolbarChatEditItem()

    override fun getToolbarItems(viewModel: SEEditorChatViewModel): ArrayList<SEToolbarBaseItem<ToolbarEvent>> {
        val toolbarItems = super.getToolbarItems(viewModel)
        toolbarItems.add(editItem)
        return toolbarItems
    }
}
