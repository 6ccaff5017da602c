/*
 * Clears the stored TEMPLATE request and result inside NonCancellable, so both submissions finish
 * even if the calling coroutine is cancelled between them.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.db.SEDocumentRequest
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun SEToolbarItemClickEventHandler.clearTemplateRequests() {
    withContext(NonCancellable) {
        documentRequestRepository.submitRequest(SEDocumentRequest.Target.TEMPLATE)
        documentRequestRepository.submitResult(SEDocumentRequest.Target.TEMPLATE)
    }
}
