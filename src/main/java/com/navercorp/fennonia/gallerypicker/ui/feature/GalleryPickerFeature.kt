/*
 * Lists the features the picker can turn on, which SEGalleryPickerFeatureValidator checks against
 * the current items. GroupImage and GifPicker carry no data, while the others wrap a config kind
 * so each variant can be checked separately.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature

import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.configs.model.GifGenerator
import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor

sealed class GalleryPickerFeature {
    object GroupImage: GalleryPickerFeature()
    object GifPicker: GalleryPickerFeature()
    data class External(val kind: ExternalPicker): GalleryPickerFeature()
    data class Gif(val kind: GifGenerator): GalleryPickerFeature()
    data class Editor(val kind: MediaEditor): GalleryPickerFeature()
    data class Camera(val kind: CameraOption): GalleryPickerFeature()
}
