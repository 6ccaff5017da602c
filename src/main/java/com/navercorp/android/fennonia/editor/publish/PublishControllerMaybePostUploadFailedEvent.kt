package com.navercorp.android.fennonia.editor.publish

import app.editor.state.UploadResult
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException

private suspend fun PublishController.maybePostUploadFailedEvent(
    failedByNonXcam: List<Pair<Component, SEComponentUploadException>>,
    failedByXcam: List<Pair<Component, SEComponentUploadException>>
) {
    if (failedByNonXcam.isNotEmpty()) {
        listener?.onUploadComponentsFailed(failedByNonXcam)
    }
    if (failedByXcam.isNotEmpty()) {
        reportXcamFailures(failedByXcam, listener)
    }
    // The listener gets only non-Xcam failures, but the event always carries both lists, even when
    // both are empty.
    val result = failedByNonXcam + failedByXcam
    eventBus.post(UploadResult.UploadFailures(result))
}
