/*
 * Reports how a component upload ended; a failure carries each failed component paired with its
 * error.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.android.fennonia.document.component.base.Component

/**
 * 컴포넌트 업로드 완료/실패 이벤트 정의
 */
sealed class SEUploadComponentEvent {
    class Success
    class Failed(val failedComponents: List<Pair<Component, Throwable>>)
}
