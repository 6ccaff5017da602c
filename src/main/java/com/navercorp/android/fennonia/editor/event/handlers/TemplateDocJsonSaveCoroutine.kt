package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.db.SEDocumentRequest
import kotlinx.coroutines.L0_2
import kotlinx.coroutines.withContext

internal suspend fun SEToolbarItemClickEventHandler.clearTemplateRequests() {
    // Both TEMPLATE calls share one withContext block, so the caller resumes only after both
    // finish.
    withContext(L0_2.a) {
        documentRequestRepository.submitRequest(SEDocumentRequest.Target.TEMPLATE)
        documentRequestRepository.submitResult(SEDocumentRequest.Target.TEMPLATE)
    }
}
