/*
 * Builds the gallery picker launch parameters for this app on top of VideoExcludingContract.
 * makeParam takes the Param built by the superclass and copies it with the app's settings. These
 * set the MYBOX photo picker as the only external picker, turn on the image, video and group-image
 * features, and choose a loader by whether the call replaces an existing attachment.
 */
package com.nhn.android.kin.fennonia.configure

import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.config.TimeColumnConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements
import gallerypicker.VideoExcludingContract

internal class KinGalleryPickerResultContract(
    editorKey: EditorKey,
) : VideoExcludingContract(editorKey) {

    /**
     * Shared by both loader configurations, so all-media and images-only loading read the same
     * date_modified column.
     */
    private val timeColumnConfigs = TimeColumnConfigurations(
        columnName = "date_modified"
    )

    private val allMediaLoaderConfigs = GalleryLoaderConfigurations(
        timeColumnConfigs = timeColumnConfigs
    )

    /**
     * Built once per instance and reused on every makeParam call; replace mode uses it so that
     * only images are loaded.
     */
    private val imagesLoaderConfigs = GalleryLoaderConfigurations(
        mediaType = MediaType.IMAGE,
        timeColumnConfigs = timeColumnConfigs
    )

    /**
     * maxLocalVideoFileSize below is 10485760 bytes, which is 10 * 1024 * 1024, the same figure
     * KinMediaAttachRules uses for images.
     */
    override fun makeParam(
        configKey: String,
        attachRequirements: MediaAttachRequirements,
        attachCount: Int,
        isReplace: Boolean,
        supportedImageExtensions: Set<TalreTo>,
    ): GalleryPickerResultContract.Param = super.makeParam(
        configKey,
        attachRequirements,
        attachCount,
        isReplace,
        supportedImageExtensions
    ).copy(
        externalPickers = setOf(ExternalPicker.MYBOX_PHOTO),
        galleryLoaderConfigurations = if (isReplace) imagesLoaderConfigs else allMediaLoaderConfigs,
        imageEditorEnabled = true,
        videoEditorEnabled = true,
        groupImageEnabled = true,
        takenMediaRelativePath = "",
        maxLocalVideoFileSize = 10485760L
    )

}
