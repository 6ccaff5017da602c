/*
 * Builds a one-item change from a single view model: onCreated runs on it first, then its
 * component is returned with the handler's current selection.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.collab.base.data.selection.Selection
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

internal class DataChangeTargetHandler(
    private val target: SEBaseViewModel<out Component>,
    private val handler: SECollabEventHandler,
) {
    suspend fun run(): Pair<List<Component>, Selection?> {
        target.onCreated()
        return Pair(listOf(target.component), handler.currentSelection())
    }
}
