/*
 * Picks the main toolbar composable from the UI state's main toolbar kind and passes it only the
 * data that kind carries. For the default kind it also resolves the display type for the current
 * window size class and reports whether the bottom area is showing the more toolbar.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar

import androidx.compose.runtime.Composable

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel.UiState

@Composable
fun MainToolbar(
    uiState: UiState,
    windowSizeClass: WindowSizeClass,
    editorKey: EditorKey,
) {
    when (val mainKind = uiState.mainToolbarKind) {
        is UiState.MainToolbarKind.None -> {
            logPass()
        }
        is UiState.MainToolbarKind.Default -> {
            DefaultToolbar(
                mainKind.items,
                mainKind.parent,
                mainKind.backButtonNClickCode,
                when (windowSizeClass) {
                    // Each size class reads its own field, so a Medium window uses
                    // displayType.medium and an Expanded window uses the field named extended.
                    WindowSizeClass.Compact -> mainKind.displayType.compact
                    WindowSizeClass.Medium -> mainKind.displayType.medium
                    WindowSizeClass.Expanded -> mainKind.displayType.extended
                },
                moreToolbarShown = uiState.bottomToolbarKind is UiState.BottomToolbarKind.MoreToolbar,
            )
        }
        is UiState.MainToolbarKind.HashTag -> {
            HashTagToolbar(tags = mainKind.tags)
        }
        is UiState.MainToolbarKind.Speech -> {
            SpeechToolbar(editorKey)
        }
        else -> {/* no-op */}
    }
}
