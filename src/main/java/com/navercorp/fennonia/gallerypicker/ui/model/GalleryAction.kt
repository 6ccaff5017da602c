/*
 * Defines the actions the gallery picker screen can dispatch, each carrying only the data it
 * needs, such as a feature to start, a selection target, or a bucket or cluster to load from.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature

sealed interface GalleryAction {
    data class StartGalleryPickerFeature(val feature: PickerFeature) : GalleryAction
    /**
     * media defaults to null, so Close can be sent without any list of picked items.
     */
    data class Close(val media: List<MediaItem>? = null) : GalleryAction
    data object CloseXCamWarningBanner : GalleryAction
    data class LoadByCluster(val cluster: Cluster) : GalleryAction
    data class LoadByBucket(val bucket: PickerBucket) : GalleryAction

    data class ToggleSelection(val media: MediaItem) : GalleryAction

    data class SavePanoramicMediaFormat(
        val media: MediaItem,
        val format: Format?,
    ) : GalleryAction

    data object ValidateSelectedItems : GalleryAction
}
