/*
 * Bundles optional image and video editor delegators, readable but not settable from outside, with
 * group image rules and a feature validator created per instance.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs

import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureValidator

class GalleryPickerConfigurations {
    /**
     * The backing field is private, so callers only read it through the getter below.
     */
    private var _imageEditorDelegator: ImageEditorDelegator? = null
    val imageEditorDelegator: ImageEditorDelegator?
        get() = _imageEditorDelegator

    private var _videoEditorDelegator: VideoEditorDelegator? = null
    val videoEditorDelegator: VideoEditorDelegator?
        get() = _videoEditorDelegator

    val groupImageRules: GroupImageRules? = GroupImageRules()
    val featureValidator = SEGalleryPickerFeatureValidator()
}
