package com.navercorp.android.fennonia.editor.publish

private suspend fun PublishController.updateProgress(started: Int, total: Int, failedCount: Int,
                                                     successCount: Int) {
    // Counts are forwarded unchanged, and nothing is sent without a listener.
    listener?.onUploadProgress(editorKey, started, total, failedCount, successCount)
}
