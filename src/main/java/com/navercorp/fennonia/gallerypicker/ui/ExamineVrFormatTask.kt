/*
 * Checks whether one media item's file is a panorama and, only if so, updates the view model with
 * that item and the PANORAMIC format.
 */
package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.utils.XmpPanoramaUtil
import kotlinx.coroutines.CoroutineScope

/** Marks the media as PANORAMIC when its file is recognized as a panorama. */
internal class ExamineVrFormatTask(
    private val media: MediaItem,
    private val model: GalleryPickerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (XmpPanoramaUtil.isPanorama(media.filePath)) {
            // A non-panorama file leads to no view model call at all.
            model.updateSelectionWithDefaults(media, Format.PANORAMIC)
        }
    }
}
