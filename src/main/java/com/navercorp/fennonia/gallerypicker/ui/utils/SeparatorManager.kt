package com.navercorp.fennonia.gallerypicker.ui.utils

import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem

/**
 * TimeSeparatorManager keeps state between calls, so items should be passed in display order.
 */
interface SeparatorManager {

    /**
     * Returns an item to be drawn between the current item and the given previous item, or null if
     * appropriate. Also sets the fast scroller label text for the given current item.
     */
    fun getPotentialSeparator(before: MediaItem?, after: MediaItem?): GalleryPickerItem?
}
