/*
 * Calls onCreated on each item of a collab event, collects their components in item order and
 * pairs them with the handler's current selection.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.collab.base.data.selection.Selection
import collab.CollabEvent

internal class DataChangeEventHandler(
    private val event: CollabEvent,
    private val handler: SECollabEventHandler,
) {
    suspend fun run(): Pair<List<Component>, Selection?> {
        // An event with no items yields an empty list, still paired with the selection.
        this@DataChangeEventHandler.event.items
            .map {
                it.onCreated()
                it.component
            }
            .let { changedComponents ->
                return Pair(changedComponents, handler.currentSelection())
            }
    }
}
