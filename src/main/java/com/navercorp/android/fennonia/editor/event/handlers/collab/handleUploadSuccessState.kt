/*
 * After a successful upload, calls onCreated on the target view model, then returns its component
 * in a one-item list together with the current selection.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.collab.base.data.selection.Selection
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

internal suspend fun SECollabEventHandler.handleUploadSuccessState(target: SEBaseViewModel<*>): Pair<List<Component>, Selection?> {
    target.onCreated()
    return Pair(listOf(target.component), currentSelection())
}
