/*
 * Reloads the adapter from a whole document, posts a scroll event, then calls resolve, so the
 * caller hears back only after both steps have run.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import app.editor.state.ScrollLiterals
import com.navercorp.android.fennonia.document.component.base.Document

internal class DocumentChangeApplier(
    private val handler: SECollabEventHandler,
    private val document: Document,
    private val resolve: () -> Unit,
) {
    suspend fun run() {
        handler.documentAdapter.fromDocument(document, null)
        handler.eventBus.post(ScrollLiterals())
        resolve()
    }
}
