/*
 * Builds the toolbar for a text selection entirely from the custom rules registered for this
 * controller's editor key. The base controller's items are not used at all.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

import java.util.ArrayList

class SETextSelectionToolbarController(private val editorKey: EditorKey) : SEBasicToolbarController<SEBaseViewModel<*>>() {

    override fun getToolbarItems(viewModel: SEBaseViewModel<*>): ArrayList<SEToolbarBaseItem<ToolbarEvent>> {
        // The registry result is copied into a new ArrayList, giving callers the mutable list type
        // the override must return.
        return ArrayList(
            SEEditorRegistry.getCustomSpecs(editorKey).toolbarCustomRules.getToolbarItems(viewModel)
        )
    }
}
