/*
 * Builds a ToolbarViewModel from the handler's editorKey and ignores the CreationExtras it is
 * given, so it can serve as a view model initializer.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import androidx.lifecycle.viewmodel.CreationExtras
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel

internal class ToolbarViewModelCreator(
    private val handler: SECollabEventHandler,
) : (CreationExtras) -> ToolbarViewModel {
    override fun invoke(extras: CreationExtras): ToolbarViewModel =
        ToolbarViewModel(handler.editorKey)
}
