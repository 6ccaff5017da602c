/*
 * Launches the gallery picker to change a group image, building the launch intent from rules that
 * allow one attachment and load only images. Subclasses can override the rules, the launch, or
 * both.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs

import android.app.Activity

import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity

open class GroupImageRules {

    /**
     * The getter is virtual, so the launch method below passes a subclass's overriding value to
     * newIntent.
     */
    open val galleryPickerRules: GalleryPickerRules = GalleryPickerRules(
        attachableCount = 1,
        galleryLoaderConfigurations = GalleryLoaderConfigurations(
            mediaType = MediaType.IMAGE
        )
    )

    open fun onGroupChangeImageRequested(
        callingActivity: Activity,
        configKey: String,
        requestCode: Int
    ) {
        GalleryPickerActivity.startWithPermissions(
            callingActivity,
            GalleryPickerActivity.newIntent(
                callingActivity,
                configKey,
                galleryPickerRules
            ),
            requestCode
        )
    }
}
