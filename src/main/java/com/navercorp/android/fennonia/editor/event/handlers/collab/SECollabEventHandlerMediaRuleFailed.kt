package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastText
import kotlinx.coroutines.delay
import nf.DocumentMediaRuleFailedEvent

/**
 * 미디어 규칙 위반 사유를 토스트로 안내한다. 마지막 항목을 제외하고 각 토스트 뒤에 1초씩 대기하며 순차 표시한다.
 */
internal suspend fun SECollabEventHandler.handleMediaRuleFailed(event: DocumentMediaRuleFailedEvent) {
    event.failures().forEachIndexed { index, attachment ->
        fragment().showFragmentToastText(fragment().getString(attachment.message, attachment.value))
        // Waits only between toasts: three failures give two 1-second pauses, ending right after
        // the last toast.
        if (index < event.failures().size - 1) delay(1_000)
    }
}
