/*
 * Renders the top toolbar area by picking a composable from the top-toolbar kind held in the
 * toolbar view model's UI state. The result is an empty full-width box, the option bar driven by
 * that kind's items and parent items, or a popup more-toolbar.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel

@Composable
fun TopToolbar(
    topToolbarKind: ToolbarViewModel.UiState.TopToolbarKind,
    windowSizeClass: WindowSizeClass,
    editorKey: EditorKey,
) {
    // Kinds not matched above fall to the else branch and draw nothing, whereas None still lays
    // out a full-width box.
    when (topToolbarKind) {
        is ToolbarViewModel.UiState.TopToolbarKind.None -> {
            Box(modifier = Modifier.fillMaxWidth())
        }

        is ToolbarViewModel.UiState.TopToolbarKind.OptionBar -> {
            OptionBar(
                items = topToolbarKind.items,
                parentItems = topToolbarKind.parentItems,
                backButtonNClickCode = topToolbarKind.backButtonNClickCode,
                resetScrollState = topToolbarKind.resetScrollState
            )
        }

        is ToolbarViewModel.UiState.TopToolbarKind.MoreToolbar -> {
            // On Compact windows the MoreToolbar kind draws nothing in this slot.
            if (windowSizeClass != WindowSizeClass.Compact) {
                PopupMoreToolbar(topToolbarKind.items)
            }
        }

        else -> {}
    }
}
