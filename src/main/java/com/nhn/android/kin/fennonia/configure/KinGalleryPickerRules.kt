/*
 * Configures the editor's gallery picker for one editor key: three outside photo sources, every
 * camera option, video editing, and image and video size caps taken from the attachment rules. The
 * toolbar rules are built once per instance. The update path takes whatever the base class returns
 * and puts the same three external pickers back on it, so both paths offer the same sources.
 */
package com.nhn.android.kin.fennonia.configure

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.rules.SEGalleryPickerRules
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker

class KinGalleryPickerRules(
    editorKey: EditorKey
) : SEGalleryPickerRules(editorKey) {
    /**
     * Photos taken with the camera are saved under the relative path "kin", and both size caps are
     * read from KinMediaAttachRules when the instance is constructed.
     */
    override val toolbarGalleryPickerRules: GalleryPickerRules = GalleryPickerRules(
        externalPickers = setOf(
            ExternalPicker.MYBOX_PHOTO,
            ExternalPicker.FACEBOOK,
            ExternalPicker.INSTAGRAM
        ),
        cameraOptions = CameraOption.values().toSet(),
        galleryLoaderConfigurations = GalleryLoaderConfigurations(),
        videoEditorEnabled = true,
        takenPictureRelativePath = "kin",
        maxImageFileSize = KinMediaAttachRules.getMaxImageFileSize(),
        maxVideoFileSize = KinMediaAttachRules.getLocalMaxVideoFileSize(),
    )

    override fun getUpdatedToolbarGalleryPickerRules(isReplace: Boolean): GalleryPickerRules {
        val galleryPickerRules = super.getUpdatedToolbarGalleryPickerRules(isReplace)
        // Overwrites the external pickers on the base result whatever isReplace was, so replace
        // and non-replace updates list the same three pickers.
        galleryPickerRules.externalPickers = setOf(
            ExternalPicker.MYBOX_PHOTO, ExternalPicker.FACEBOOK, ExternalPicker.INSTAGRAM
        )
        return galleryPickerRules
    }
}
