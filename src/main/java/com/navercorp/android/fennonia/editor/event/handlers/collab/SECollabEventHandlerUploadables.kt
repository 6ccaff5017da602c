package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeout
import collab.CollabEvent

internal suspend fun SECollabEventHandler.handleUploadables(event: CollabEvent) {
    // Rule: 업로드되지 않은 첨부파일 수신시 사진 업로드 요청
    val items = event.items.map { it.component }

    // Polling longer than 5 seconds throws TimeoutCancellationException out of this function; no
    // targets or no requests returns early.
    val request = items
        // 이미 업로드 한 일이 있으면(empty) 그럴 요청이 없음, 그것을 필터함
        .filter { it is UploadableComponent && !it.checkPublishable() }
        .let { targets -> if (targets.isEmpty()) null else withTimeout(5_000) { pollUploadRequests(targets) } }
        ?.takeIf { it.isNotEmpty() } ?: return

    // collect suspends until the upload flow completes.
    // start upload
    uploader().controller.startUpload(request)
    uploader()
        // track current status
        .statusFor(request)
        .onEach { handleUploadStatus(it) }
        .collect()
}
