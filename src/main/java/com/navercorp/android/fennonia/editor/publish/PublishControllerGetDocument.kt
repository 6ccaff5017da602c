package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.Component

suspend fun PublishController.getDocument(
    component: List<Component>?,
    fillEmptyVideoMeta: Boolean
): String {
    // Null and empty lists both fall back to dumping the full document.
    return if (!component.isNullOrEmpty()) {
        // components provided - dumps the document with only these components
        getRepository().toJsonWithReplaceComponents(
            component,
            fillEmptyVideoMeta
        )
    } else {
        // no components provided - dumps full document
        getRepository().toJsonSuspend(fillEmptyVideoMeta)
    }.toString()
}
