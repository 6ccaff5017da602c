/*
 * Supplies a toolbar separator item that draws the shared Divider composable in both the main
 * toolbar and the option bar, ignoring the click callback in each.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarUndoEvent

/**
 * 툴바의 구분선 역할을 위한 SEToolbarItem Implement
 */
@Stable
open class SEToolbarItemDivider : SEToolbarBaseItem<ToolbarUndoEvent>() {
    /**
     * Builds a new event object on every read.
     */
    override val event: ToolbarUndoEvent get() = ToolbarUndoEvent()

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        Divider()
    }

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        Divider()
    }
}
