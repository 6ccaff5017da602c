package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.loader.model.Media

/** Drops media for which the view model reports unprocessed camera media. */
internal class CameraMediaFilter(
    private val model: GalleryPickerViewModel,
) : suspend (Media) -> Boolean {
    override suspend fun invoke(media: Media): Boolean {
        // True keeps the media. Unprocessed camera media gives false and is dropped.
        return model.isUnprocessedCameraMedia(media).not()
    }
}
