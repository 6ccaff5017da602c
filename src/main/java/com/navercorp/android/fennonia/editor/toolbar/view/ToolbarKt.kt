/*
 * Lays out the editor's toolbar area in a full-size box themed by ToolbarTheme. A bottom-aligned
 * column stacks the top, main and bottom toolbars. When the UI state carries a tooltip state, a
 * Tooltip is drawn over that column. The box's max width feeds two things: the window size class
 * that every toolbar receives, and the tooltip's root width. Each size change of the column is
 * posted as an event on the event bus registered for editorKey.
 */
package com.navercorp.android.fennonia.editor.toolbar.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarHeightChangedEvent
import com.navercorp.android.fennonia.editor.newfeature.tooltip.Tooltip
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarTheme
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.BottomToolbar
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.MainToolbar
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.TopToolbar
import com.navercorp.fennonia.core.eventbus.EventBusRegistry

@Composable
internal fun Toolbar(uiState: ToolbarViewModel.UiState, editorKey: EditorKey) {
    ToolbarTheme(editorKey) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The same size class goes to all three toolbars; BottomToolbar, for one, shows the
            // More toolbar only when this class is Compact.
            val windowSizeClass = rememberWindowSizeClass(this.maxWidth)
            // The toolbars stack against the lower edge, with the top toolbar uppermost; their height
            // goes to the editor (SEBaseLayoutEventHandler), so that the document ends above them.
            Column(
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart)
                    .onSizeChanged { EventBusRegistry.getEventBus(editorKey).post(SEToolbarHeightChangedEvent(it.height)) },
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // Declaration order is the on-screen order from top to bottom. When a toolbar
                // emits nothing, as BottomToolbar does for None, the column gets shorter and a
                // smaller height is posted.
                TopToolbar(uiState.topToolbarKind, windowSizeClass, editorKey)
                MainToolbar(uiState, windowSizeClass, editorKey)
                BottomToolbar(uiState.bottomToolbarKind, windowSizeClass)
            }

            // tooltip
            uiState.tooltip?.state?.let { tooltipState ->
                Tooltip(
                    state = tooltipState,
                    rootWidth = with(LocalDensity.current) {
                        // Tooltip takes its root width in pixels, so the box's Dp width is
                        // converted with the current density. The label is needed because inside
                        // with(density) the receiver is the Density, not the box scope.
                        this@BoxWithConstraints.maxWidth.toPx()
                    }
                )
            }
        }
    }
}
