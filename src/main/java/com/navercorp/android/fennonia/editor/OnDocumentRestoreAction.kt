/*
 * Callback that restores a saved document into the fragment, then launches follow-up work in the
 * editor lifecycle scope with the continuation and the recreation flag.
 */
package com.navercorp.android.fennonia.editor

import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

internal class OnDocumentRestoreAction(
    private val cont: CancellableContinuation<Unit>,
    private val fragment: SEBaseFragment,
    private val savedDocument: SEAutoSaveDocument,
    private val recreatedByAndroid: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Once the continuation has completed, a later call does nothing: it neither restores nor
        // launches.
        if (cont.isCompleted) return
        fragment.restoreDocument(savedDocument)
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            onDocumentRestoreLaunch(fragment, recreatedByAndroid, cont)
        }
    }
}
