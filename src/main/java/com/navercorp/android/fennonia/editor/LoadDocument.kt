/*
 * Launches the load in a local child scope and suspends the caller until the job's completion
 * handler resolves its continuation.
 */
package com.navercorp.android.fennonia.editor

import com.google.gson.JsonObject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 기존 `documentLoadJob` 이 있으면 cancel 후 새로 시작하고, 그 작업이 끝날 때까지 대기한다.
 */
internal suspend fun SEBaseFragment.loadDocument(
    documentLiteWrapper: JsonObject,
    savedFocusPosition: Int
) {
    coroutineScope {
        suspendCancellableCoroutine<Unit> { cont ->
            documentLoadJob?.cancel()
            val newJob = launch {
                loadDocumentInternal(documentLiteWrapper, savedFocusPosition)
            }
            newJob.invokeOnCompletion(
                DocumentLoadCompletion(cont)
            )
            // The job is kept so a later call can cancel it, which cancels this caller's
            // continuation through DocumentLoadCompletion.
            documentLoadJob = newJob
        }
    }
}
