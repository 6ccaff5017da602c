/*
 * Scrolls to the adapter's current position when asked, then focuses that row. Focus is skipped
 * when no bound BaseViewHolder is found there.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.fennonia.core.viewholder.BaseViewHolder

internal class SetFocusCallback(
    private val scrollToFocusPosition: Boolean,
    private val adapter: SEEditorDocumentAdapter
) : (Int) -> Unit {
    override fun invoke(previousPos: Int) {
        if (scrollToFocusPosition) {
            adapter.recyclerView?.scrollToPosition(adapter.currentPosition)
        }
        (adapter.recyclerView?.findViewHolderForAdapterPosition(adapter.currentPosition) as? BaseViewHolder<*>)?.focusItem()
    }
}
