/*
 * Walks a copy of the components on the main dispatcher and reruns the upload-success handling on
 * the view model of each uploadable component that is not yet publishable and still has an upload
 * request.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun SECollabEventHandler.reviseNonPublishables(components: List<Component>) {
    withContext(SeDispatchers.mainDispatcher) {
        // The loop runs over a copy of the list, and ensureActive stops the walk once the
        // coroutine is cancelled.
        components.toList()
            .forEach { component ->
                ensureActive()
                if (component !is UploadableComponent) {
                    return@forEach
                }
                // When the order list gives zero or several matches, the lookup falls through to
                // the pending requests; if both miss, the component is skipped.
                if (component.checkPublishable()) {
                    return@forEach
                }

                // only components that still have an upload request are revised
                val req = listOf(component).let { components ->
                    uploader().requestOrderMatching(components).singleOrNull() ?: uploader().pendingRequestsMatching(components).singleOrNull()
                } ?: return@forEach

                // View models are matched by component id, and a component with no matching view
                // model is skipped.
                documentAdapter.viewModels
                    .firstOrNull { it.component.id == component.id }
                    ?.also { handleUploadSuccess(it) }
            }
    }
}
