/*
 * Internal actions raised during selection handling, covering a feature start that carries the
 * current selection, a close, a toast message, and a validation failure.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import androidx.annotation.StringRes
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult

internal sealed interface SelectionAction {
    data class StartGalleryPickerFeature(
        val feature: PickerFeature,
        val selectedItems: List<Media>
    ) : SelectionAction

    /**
     * Unlike GalleryAction.Close, media has no default, so callers must pass a list or null
     * explicitly.
     */
    data class Close(val media: List<Media>?) : SelectionAction

    data class Toast(@StringRes val message: Int) : SelectionAction
    data class SelectionFailed(
        val result: DefaultMediaSelectableValidationFailResult
    ) : SelectionAction
}
