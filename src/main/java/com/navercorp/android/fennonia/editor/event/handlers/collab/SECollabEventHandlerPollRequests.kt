package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadRequest
import kotlinx.coroutines.delay

/**
 * 업로드 요청 목록이 비어 있지 않을 때까지 매 조회 후 50ms 씩 대기하며 다시 조회해 그 목록을 반환한다.
 */
internal suspend fun SECollabEventHandler.pollUploadRequests(
    components: List<Component>
): List<SEComponentUploadRequest<*>> {
    var requests: List<SEComponentUploadRequest<*>>
    // The delay also runs after a non-empty result, so each call waits at least 50ms; an
    // always-empty result loops until cancelled.
    do {
        requests = uploader().requestOrderMatching(components)
        delay(50)
    } while (requests.isEmpty())
    return requests
}
