/*
 * Defines the closed set of inputs a gallery picker screen accepts, so a when over GalleryAction
 * can be exhaustive without an else branch.
 */
package gallerypicker.ui.intent

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket

sealed interface GalleryAction {
    /**
     * Only a PickerBucket.Master value is accepted here.
     */
    data class LoadByBucket constructor(val bucket: PickerBucket.Master) : GalleryAction
    data class ToggleSelection constructor(val media: MediaItem) : GalleryAction
    data object Close : GalleryAction
    data object StartImagesGifEditor : GalleryAction
    data class StartVideoGifEditor constructor(val media: MediaItem) : GalleryAction
    data object StartCameraGifEditor : GalleryAction
    data object ValidateSelectedItems : GalleryAction
}
