package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.collab.base.data.selection.Selection

/**
 * 문서 서비스를 flush 한 뒤 컴포넌트 목록과 현재 선택 상태를 함께 반환한다.
 */
internal suspend fun SECollabEventHandler.selectionSnapshot(): Pair<List<Component>, Selection?> {
    // Flush first so the collected components and selection include every pending document change.
    documentAdapter.repository.refreshViewModels()
    return collectComponents() to currentSelection()
}
