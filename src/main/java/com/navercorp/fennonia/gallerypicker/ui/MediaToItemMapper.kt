package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem

/** Creates the UI item for a media and examines its VR format. */
internal class MediaToItemMapper(
    private val model: GalleryPickerViewModel,
) : suspend (Media) -> MediaItem {
    override suspend fun invoke(media: Media): MediaItem {
        // The VR check runs for every mapped item before the item is returned.
        return MediaItem.from(media).also { mappedMedia ->
            model.examineVrFormat(mappedMedia)
        }
    }
}
