package com.nhn.android.kin.fennonia.configure

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import gallery.config.GalleryPickerConfigurations
import gallery.config.GalleryPickerFeatureValidationRules
import fennonia.gallery.validation.ItemsValidator

class KinGalleryPickerConfigs : GalleryPickerConfigurations() {

    override val videoEditorResultContract = KinVideoEditorResultContract
    override val imageEditorResultContract = KinImageEditorResultContract
    override val galleryPickerFeatureValidationRules: GalleryPickerFeatureValidationRules =
        object : GalleryPickerFeatureValidationRules() {
            override val videoEditorFeatureValidator: ItemsValidator =
                object : ItemsValidator() {
                    override fun validateItems(items: List<MediaItem>): Boolean {
                        return items.containsVideoItem && items.size == 1
                    }
                }
        }
}
