/*
 * Suspends until the editor is ready, pauses the service, then feeds the JSON to the document
 * adapter with a callback that runs afterDocumentLoad.
 */
package com.navercorp.android.fennonia.editor

import androidx.lifecycle.Lifecycle
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * 문서 로드 본체.
 *
 * `isRestoringDocument` 가 아니고 아직 CREATED 상태가 아니면 50ms 간격으로 대기한다.
 */
internal suspend fun SEBaseFragment.loadDocumentInternal(
    documentLiteWrapper: JsonObject,
    savedFocusPosition: Int
) {
    while (true) {
        if (isRestoringDocument) break
        if (editorLifecycleOwner.lifecycleState.isAtLeast(Lifecycle.State.CREATED)) break
        delay(50)
    }
    onPauseService()
    try {
        documentAdapter.fromJson(
            documentLiteWrapper,
            AfterDocumentLoadAction(this, savedFocusPosition)
        )
    } catch (e: Throwable) {
        // When the coroutine is cancelled, this throws the cancellation and skips the log and the
        // fallback below.
        coroutineContext.ensureActive()
        SEOneLogger.errorThrowable("SEBaseFragment.loadDocumentInternal", e, true)
        // The post-load step still runs when fromJson fails, and the error is then rethrown to the
        // caller.
        afterDocumentLoad(savedFocusPosition)
        throw e
    }
}
