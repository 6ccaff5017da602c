/*
 * A single hook that receives the toolbar's item list; what processing means is left to
 * implementations.
 */
package com.navercorp.android.fennonia.editor.toolbar.processor

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

interface SEToolbarItemsProcessor {
    fun processItems(items: List<SEToolbarBaseItem<out ToolbarEvent>>)
}
