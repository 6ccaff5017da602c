package com.navercorp.android.fennonia.editor.event.handlers.collab

import collab.CollabEvent
import collab.CollabBatchEvent

internal suspend fun SECollabEventHandler.handleDataChangeEvent(event: CollabEvent) {
    when {
        event.isSingle() -> {
            // Zero or several items fall back to the focused view model; if there is none, nothing
            // updates and afterDataChange is skipped.
            val vm = event.items.singleOrNull()
                ?: documentAdapter.currentViewModel ?: return
            collabViewModel().updateFor(listOf(vm.component.id)) { uploadableAction(vm) }
        }

        event is CollabBatchEvent -> {
            collabViewModel().updateFor(event.items.map { it.component.id }) { batchAction(event) }
        }

        else -> collabViewModel().updateAll { selectionSnapshot() }
    }
    afterDataChange(event)
}
