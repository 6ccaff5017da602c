/*
 * Decides whether a picker feature may be used for the current items under the given
 * configurations. isFeatureUsable sends GroupImage and both Editor kinds to their own checks and
 * treats every other feature as always usable. All checks are open, so a subclass can tighten or
 * loosen each one.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature

import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerConfigurations
import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor

open class SEGalleryPickerFeatureValidator {
    open fun isFeatureUsable(
        feature: GalleryPickerFeature,
        items: List<Media>,
        configs: GalleryPickerConfigurations
    ) = when (feature) {
        is GalleryPickerFeature.GroupImage -> isGroupImageUsable(items, configs)
        is GalleryPickerFeature.Editor -> when (feature.kind) {
            MediaEditor.IMAGE -> isImageEditorUsable(items, configs)
            MediaEditor.VIDEO -> isVideoEditorUsable(items, configs)
        }
        else -> true
    }

    open fun isGroupImageUsable(
        items: List<Media>, rules: GalleryPickerConfigurations
    ): Boolean {
        // Null groupImageRules gives false. Otherwise, 3 images pass; 1 or 11 images, or any
        // video, fail.
        return rules.groupImageRules?.run {
            items.size in GROUP_IMAGE_MIN_ITEM_COUNT..GROUP_IMAGE_MAX_ITEM_COUNT
                    && !items.containsVideoItem
        } ?: false
    }

    open fun isImageEditorUsable(
        items: List<Media>,
        configs: GalleryPickerConfigurations
    ): Boolean {
        // Needs an image editor delegator and at least one item, with no videos.
        return configs.imageEditorDelegator != null && items.isNotEmpty() && !items.containsVideoItem
    }

    open fun isVideoEditorUsable(
        items: List<Media>,
        configs: GalleryPickerConfigurations
    ): Boolean {
        // With a delegator, one video passes and so do two images, but one image or an empty list
        // fails.
        return configs.videoEditorDelegator != null && (items.containsVideoItem || items.size > 1)
    }

    /**
     * True when at least one item is a video.
     */
    val List<Media>.containsVideoItem
        get() = any { it.isVideo() }

    companion object {
        internal const val GROUP_IMAGE_MIN_ITEM_COUNT = 2
        internal const val GROUP_IMAGE_MAX_ITEM_COUNT = 10
    }
}
