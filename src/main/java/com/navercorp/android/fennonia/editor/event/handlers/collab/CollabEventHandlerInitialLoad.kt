/*
 * Wraps the handler's initial load as a suspending runnable step.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

internal class CollabEventHandlerInitialLoad(
    private val handler: SECollabEventHandler
) {
    suspend fun run() {
        handler.initialLoad()
    }
}
