/*
 * Wraps an optional edit command in a deferred Completable that runs it against the fragment and
 * the document adapter.
 */
package com.navercorp.android.fennonia.editor.transaction

import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.transaction.command.SEEditComponentCommand
import io.reactivex.Completable

class SEEditComponentTransaction(
    private val fragment: Fragment,
    private val documentAdapter: SEEditorDocumentAdapter
) {

    var editCommand: SEEditComponentCommand? = null

    /**
     * Nothing runs until subscription, and each subscription runs whatever command is set at that
     * moment. A null command completes at once, and any thrown error goes to onError.
     */
    fun commit(): Completable {
        return Completable.create { emitter ->
            try {
                editCommand?.execute(fragment, documentAdapter)
                emitter.onComplete()
            } catch (t: Throwable) {
                emitter.onError(t)
            }
        }
    }

}
