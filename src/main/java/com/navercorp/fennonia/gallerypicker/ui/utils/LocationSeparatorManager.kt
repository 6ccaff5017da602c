/*
 * Provides a separator policy that returns null for every pair of items, so it never inserts a
 * separator.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils

import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem

@Deprecated("Not feasible")
class LocationSeparatorManager : SeparatorManager {
    override fun getPotentialSeparator(
        before: MediaItem?,
        after: MediaItem?
    ): GalleryPickerItem? {
        return null
    }
}
