/*
 * Chooses the bottom toolbar from BottomToolbarKind: Sticker shows StickerToolbar, and MoreToolbar
 * shows BottomMoreToolbar with its items only in the Compact size class. None and all other kinds
 * show nothing.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel

@Composable
internal fun BottomToolbar(kind: ToolbarViewModel.UiState.BottomToolbarKind, windowSizeClass: WindowSizeClass) {
    when (kind) {
        is ToolbarViewModel.UiState.BottomToolbarKind.None     -> logPass()
        is ToolbarViewModel.UiState.BottomToolbarKind.Sticker  -> StickerToolbar()
        is ToolbarViewModel.UiState.BottomToolbarKind.MoreToolbar -> if (windowSizeClass == WindowSizeClass.Compact) BottomMoreToolbar(kind.items)
        else -> {}
    }
}
