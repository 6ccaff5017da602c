package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem

/** Returns a media item as a GalleryPickerItem element. */
internal class MediaSourceCaster : suspend (MediaItem) -> GalleryPickerItem {
    override suspend fun invoke(mediaItem: MediaItem): GalleryPickerItem {
        // A MediaItem already is a GalleryPickerItem, so the same instance comes back.
        return mediaItem
    }
}
