package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.document.component.base.Component

internal class AddInsertCallback(
    private val applyPreviousAlignment: Boolean,
    private val adapter: SEEditorDocumentAdapter,
    private val pos: Int,
    private val onChangeApplied: ((Int) -> Unit)?
) : (List<Component>) -> Unit {
    override fun invoke(components: List<Component>) {
        // Only the first component is inserted, and an empty list throws NoSuchElementException.
        val actualAdd = if (applyPreviousAlignment) {
            adapter.repository.insertComponent(pos, components.first())
        } else {
            adapter.repository.add(pos, components.first(), null)
        }
        adapter.notifyItemInserted(pos)
        // The listener is queued through postDelayed after the insert notification, and it gets
        // the repository's result, not pos.
        onChangeApplied?.let { adapter.postDelayed(AddAppliedIndexAction(it, actualAdd)) }
    }
}
