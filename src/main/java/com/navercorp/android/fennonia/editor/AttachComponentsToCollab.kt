/*
 * Gathers the document repository's components and hands them to collab in one call.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.collab.base.SECollabViewModel

/**
 * 편집기 문서의 컴포넌트 리스트를 collab에 첨부한다.
 */
@Suppress("UnusedReceiverParameter")
private suspend fun SEBaseFragment.attachComponentsToCollab(collab: SECollabViewModel) {
    // The cast throws if the repository is another type; non-Component entries are filtered out.
    val components = (documentAdapter.repository as SEEditorDocumentRepository).components
        .filterIsInstance<Component>()
    collab.attachComponents(components)
}
