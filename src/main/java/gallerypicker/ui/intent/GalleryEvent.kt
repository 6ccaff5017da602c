/*
 * Defines the closed set of one-off outcomes a gallery picker screen reports: a failed selection,
 * a GIF editor launch, closing, or a toast.
 */
package gallerypicker.ui.intent

import androidx.annotation.StringRes
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.configs.model.GifGenerator
import com.navercorp.fennonia.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult

sealed interface GalleryEvent {
    data class SelectionFailed constructor(val result: DefaultMediaSelectableValidationFailResult) : GalleryEvent
    data class StartGifEditor constructor(
        val kind: GifGenerator,
        val selectedItems: List<Media>
    ) : GalleryEvent
    data object Close : GalleryEvent
    data class Toast constructor(@StringRes val message: Int) : GalleryEvent
}
