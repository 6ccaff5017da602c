package com.navercorp.android.fennonia.editor.event.handlers.collab

import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * The input connection of an edit text while co-editing: a remote insert inside the IME's
 * composing region is applied in a batch edit, after which the IME's input state is reset so it
 * does not keep composing over text it did not type.
 */
class CollabInputConnection(
    private val view: TextView,
    private val host: CollabInputHost,
    target: InputConnection,
) : InputConnectionWrapper(target, true) {

    /** A view that hands the IME a [CollabInputConnection]; null while none is open. */
    interface CollabInputHost {
        val collabInputConnection: CollabInputConnection?
    }

    private var inBatchEdit = false

    fun ensureBatchEdit() {
        if (!inBatchEdit) {
            inBatchEdit = beginBatchEdit()
        }
    }

    fun resetInputState() {
        refreshListeners()
        // Only the host's current connection restarts the IME; a dropped one has nothing to reset.
        if (host.collabInputConnection !== this) return
        finishComposingText()
        view.context.getSystemService(InputMethodManager::class.java)?.restartInput(view)
    }

    /** Closes a batch edit left open; called before the host drops this connection. */
    fun refreshListeners() {
        if (inBatchEdit) {
            inBatchEdit = false
            endBatchEdit()
        }
    }
}
