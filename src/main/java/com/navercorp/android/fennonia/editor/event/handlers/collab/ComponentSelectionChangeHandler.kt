package com.navercorp.android.fennonia.editor.event.handlers.collab

import document.component.ComponentFocusEvent

internal class ComponentSelectionChangeHandler(
    private val event: ComponentFocusEvent,
    private val handler: SECollabEventHandler,
) {
    suspend fun run() {
        if (event.isSelected()) {
            // A null from toCollabSelection leaves the previous selection untouched.
            handler.toCollabSelection(event.selectedTarget())
                ?.let { selection ->
                    // Only pass on a selection that points at an existing component
                    handler.collabViewModel.updateSelection(
                        takeIf { selection.component1() in 0 until handler.documentAdapter.viewModels.size }
                            ?.let { selection }
                    )
                }
        } else {
            handler.collabViewModel.updateSelection(null)
        }
    }
}
