/*
 * Points the gallery picker at this package's image and video editor contracts and narrows when
 * the video editor may open.
 */
package com.nhn.android.kin.fennonia.configure

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import gallery.config.GalleryPickerConfigurations
import gallery.config.GalleryPickerFeatureValidationRules
import fennonia.gallery.validation.ItemsValidator

class KinGalleryPickerConfigs : GalleryPickerConfigurations() {

    override fun getVideoEditorResultContract() = KinVideoEditorResultContract
    override fun getImageEditorResultContract() = KinImageEditorResultContract
    override fun getGalleryPickerFeatureValidationRules(): GalleryPickerFeatureValidationRules =
        object : GalleryPickerFeatureValidationRules() {
            override fun getVideoEditorFeatureValidator(): ItemsValidator =
                object : ItemsValidator() {
                    // Passes only when the inherited getContainsVideoItem check holds and exactly
                    // one item is selected, so a single video passes but a video plus a photo
                    // fails.
                    override fun validateItems(items: List<MediaItem>): Boolean {
                        return getContainsVideoItem(items) && items.size == 1
                    }
                }
        }
}
