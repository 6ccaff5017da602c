/*
 * Cleans up after a failed upload: an uploadable component that is not publishable is either
 * dropped from the document or handled as an Xcam error, and the user gets a matching toast.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.base.XcamExceptionHolder
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.editor.state.ScrollLiterals

internal suspend fun SECollabEventHandler.removeUploadFailedComponent(target: SEBaseViewModel<*>) {
    val component = target.component as? UploadableComponent ?: return
    // Publishable components are left alone.
    if (component.checkPublishable()) {
        return
    }

    // ScrollLiterals is posted only when the failing view model is the adapter's current one,
    // before any removal.
    if (target == documentAdapter.currentViewModel) {
        eventBus.post(ScrollLiterals())
    }
    if (component !is XcamExceptionHolder || component.imageXcamException == null) {
        // A title view model only gets its background reset, and other view models are removed by
        // adapter position. A null or negative position returns early, before the error toast.
        when (target) {
            is SEEditorDocumentTitleViewModel -> target.resetBackground()
            else -> documentAdapter.remove(documentAdapter.getPosition(target)
                ?.takeIf { it > -1 }
                ?: return)
        }
        fragment().showFragmentToastRes(R.string.se_message_upload_file_error)
    } else {
        // When an Xcam exception is present, the repository handles the error and the whole list
        // is refreshed instead of one row being removed.
        documentAdapter.repository.handleXcamError()
        documentAdapter.notifyDataSetChanged()
        fragment().showFragmentToastRes(R.string.se_alert_xcam_filtered_publish)
    }
}
