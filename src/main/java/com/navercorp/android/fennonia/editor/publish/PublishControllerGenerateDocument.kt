package com.navercorp.android.fennonia.editor.publish

import upload.UploadErrorInfo
import app.editor.state.UploadResult
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException

private suspend fun PublishController.generateDocumentResult(
    uploadSuccessful: Boolean,
    failed: List<Pair<Component, SEComponentUploadException>>,
    allComponents: List<Component>,
    fillEmptyVideoMeta: Boolean
) {
    if (uploadSuccessful) {
        listener?.let {
            // Only view models of the components being published are checked, so other components
            // cannot block publishing.
            val vmsOfComponentsToUpload = getRepository()
                .getViewModels()
                .filter { vm ->
                    allComponents.contains(vm.getComponent())
                }
            val state = it.checkDocumentState(vmsOfComponentsToUpload)
            // -1 means no state error; any other value is forwarded and no JSON is generated.
            if (state != -1) {
                // document is not in a publishable state
                it.onDocumentStateError(state)
            } else {
                it.onPublishableDocument(
                    editorKey,
                    getRepository().toJsonWithReplacedComponentsSuspend(
                        allComponents,
                        fillEmptyVideoMeta
                    ),
                    fillEmptyVideoMeta
                )
            }
        }
        // Posted whenever uploads succeed, even if the state check failed or no listener is set.
        eventBus.post(UploadResult.Constants())
    } else {
        // With an empty failure list, a generic UploadFailure is reported with a count of 0.
        listener?.onUploadError(
            editorKey,
            failed.firstOrNull()?.second
                ?: SEComponentUploadException(
                    UploadErrorInfo(),
                    SEComponentUploadException.UploadErrorCase.UploadFailure,
                    null
                ),
            failed.size
        )
    }
}
