/*
 * Replaces the row at pos with the first component, inserts any further components right after it,
 * and notifies the adapter of each change. The listener is then queued with the sum of both
 * counts.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.document.component.base.Component

internal class ReplaceInsertCallback(
    private val pos: Int,
    private val adapter: SEEditorDocumentAdapter,
    private val applyPreviousAlignment: Boolean,
    private val onChangeApplied: ((Int) -> Unit)?
) : (List<Component>) -> Unit {
    /**
     * components must not be empty, since first() throws on an empty list.
     */
    override fun invoke(components: List<Component>) {
        var position = pos
        val insertedFromSet = adapter.repository.set(position, components.first(), applyPreviousAlignment)
        if (insertedFromSet > 0) {
            adapter.notifyItemChanged(position)
            // Moves to the last row set filled, for example pos 4 with 3 rows gives 6, so the rest
            // start at 7. A result of 0 sends no change notice and keeps position.
            position += insertedFromSet - 1
        }
        val insertedFromAdd = if (components.size > 1) {
            // The count addAll returns sets the size of the inserted-range notification.
            adapter.repository.addAll(position + 1, components.subList(1, components.size), applyPreviousAlignment)
                .also { adapter.notifyItemRangeInserted(position + 1, it) }
        } else 0
        onChangeApplied?.let { adapter.postDelayed(ReplaceAppliedCountAction(it, insertedFromSet, insertedFromAdd)) }
    }
}
