/*
 * Wraps the handler's second load as a suspending runnable step.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

internal class CollabEventHandlerSecondLoad(
    private val handler: SECollabEventHandler,
) {
    suspend fun run() {
        handler.secondLoad()
    }
}
