package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.utils.DateLabelFormatter

/** Builds the separator item between two adjacent media items. */
internal class DateHeaderBuilder(
    private val formatter: DateLabelFormatter,
) : suspend (MediaItem?, MediaItem?) -> GalleryPickerItem? {
    override suspend fun invoke(beforeItem: MediaItem?, afterItem: MediaItem?): GalleryPickerItem? {
        // Either neighbour may be null and is passed on unchanged. The formatter decides whether
        // any header is returned.
        return formatter.buildDateHeader(beforeItem = beforeItem, afterItem = afterItem)
    }
}
