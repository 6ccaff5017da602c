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
    when (val mainKind = uiState.mainKind) {
        is UiState.MainToolbarKind.MainNone -> {
            logPass()
        }
        is UiState.MainToolbarKind.MainDefault -> {
            DefaultToolbar(
                mainKind.itemsList,
                mainKind.parentState,
                mainKind.backButtonCode,
                when (windowSizeClass) {
                    WindowSizeClass.Compact -> mainKind.displayKind.compact
                    WindowSizeClass.Medium -> mainKind.displayKind.medium
                    WindowSizeClass.Expanded -> mainKind.displayKind.expanded
                },
                isMorePressed = uiState.bottomKind is UiState.BottomToolbarKind.BottomMoreToolbar,
            )
        }
        is UiState.MainToolbarKind.MainHashTag -> {
            HashTagToolbar(tags = mainKind.tagList)
        }
        is UiState.MainToolbarKind.MainSpeech -> {
            SpeechToolbar(editorKey)
        }
        else -> {/* no-op */}
    }
}
