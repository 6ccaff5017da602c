package com.navercorp.android.fennonia.editor

import android.view.View
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellableContinuation

class RestoreLayoutListener(
    private val job: Job,
    private val cancellable: CancellableContinuation<Unit>,
    private val fragment: SEBaseFragment,
    private val autoSave: SEAutoSaveDocument,
    private val focus: Boolean,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Runs once, on the first layout pass after restoring
        v.removeOnLayoutChangeListener(this)
        job.cancel()
        // When cancellable has completed, the listener is only removed and the job cancelled, with
        // no focus or scroll.
        if (!cancellable.isCompleted) {
            fragment.focusAction.requestFocus(
                false,
                true,
                fragment.documentAdapter.getComponent(autoSave.focusPosition),
                keepMasking = true
            )
            // Restore completion runs only after scrolling to the saved focus position.
            fragment.scrollToPositionThen(autoSave.focusPosition) {
                onDocumentRestoreComplete(cancellable, fragment, autoSave, focus)
            }
        }
    }
}
