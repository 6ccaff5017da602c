/*
 * Forwards a component focus change to the collab view model as a selection, or clears the
 * selection when focus is lost.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent

internal class ComponentSelectionChangeHandler(
    private val event: SEComponentFocusChangedEvent,
    private val handler: SECollabEventHandler,
) {
    suspend fun run() {
        if (event.hasFocus) {
            // A null collab selection leaves the current one untouched, while an out-of-range
            // index sends null; with five view models, index 5 clears it.
            handler.toCollabSelection(event.target)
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
