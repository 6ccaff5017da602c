/*
 * Requests focus for an edit text only if the repository's components starting at index still
 * equal the given list. The focus target is ref's value when set, otherwise index. The second
 * argument, -1, is passed unchanged.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorDocumentRepository
import kotlin.jvm.internal.Ref
import app.state.SERequestFocusForEditTextEvent

class SubListMatchRunnable(
    private val list: List<Component>,
    private val handler: SEToolbarItemClickEventHandler,
    private val index: Int,
    private val ref: Ref.ObjectRef<Int?>
) : Runnable {
     public override fun run() {
        // The cast throws ClassCastException if the repository is of any other type.
        val repository = handler.documentAdapter.repository as SEEditorDocumentRepository
        // subList throws if index is negative or index plus list size exceeds the component count.
        val componentsSubList = repository.components.subList(index, list.size + index)
        if (list == componentsSubList) {
            handler.eventBus.post(
                SERequestFocusForEditTextEvent(ref.element ?: index, -1)
            )
        }
    }
}
