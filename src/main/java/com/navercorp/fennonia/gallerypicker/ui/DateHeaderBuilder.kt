/*
 * Wraps the date label formatter as a suspend function of two adjacent media items, returning a
 * separator or null.
 */
package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.TimeSeparator
import com.navercorp.fennonia.gallerypicker.ui.utils.DateLabelFormatter

/** Builds the separator item between two adjacent media items. */
internal class DateHeaderBuilder(
    private val formatter: DateLabelFormatter,
) : suspend (MediaItem?, MediaItem?) -> TimeSeparator? {
    override suspend fun invoke(beforeItem: MediaItem?, afterItem: MediaItem?): TimeSeparator? {
        // Arguments are passed through unchanged, nulls included, as prev and current.
        return formatter.buildDateHeader(prev = beforeItem, current = afterItem)
    }
}
