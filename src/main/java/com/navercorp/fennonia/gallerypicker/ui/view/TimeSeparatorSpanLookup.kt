/*
 * Span size rule for the media grid, where each row holds the manager's span count of cells.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import gallerypicker.ui.adapter.MediaAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.navercorp.fennonia.gallerypicker.ui.model.TimeSeparator

class TimeSeparatorSpanLookup(
    private val mediaAdapter: MediaAdapter,
    private val manager: GridLayoutManager,
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * With 4 columns, a separator returns 4 and fills its row alone, while each media item returns
     * 1; a null from peek fails the is check and gets 1.
     */
    override fun getSpanSize(position: Int): Int {
        // Time separators fill the whole row, media items take one cell
        val isTimeSeparatorItem = mediaAdapter.peek(position) is TimeSeparator
        return if (isTimeSeparatorItem) {
            manager.spanCount
        } else {
            1
        }
    }
}
