/*
 * Turns a chosen external picker into an action that starts the external picker feature; unlike
 * the other click handlers here, it logs nothing.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction

class ExternalPickerClick(
    private val onAction: (GalleryAction) -> Unit,
) : (ExternalPicker) -> Unit {

    override fun invoke(picker: ExternalPicker) {
        onAction(GalleryAction.StartGalleryPickerFeature(PickerFeature.ExternalFeature(picker)))
    }
}
