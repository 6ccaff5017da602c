/*
 * Models the picker's optional features as a closed set: two fixed singletons for group image and
 * GIF picking, and four data classes that each wrap one configuration value from the configs
 * model. Because the class is sealed, a `when` over PickerFeature can be exhaustive, and each
 * toString override gives a short label such as "Camera(kind=...)".
 */
package com.navercorp.fennonia.gallerypicker.ui.feature

import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.configs.model.GifGenerator
import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor

sealed class PickerFeature {
    object GroupImageFeature: PickerFeature() {
        /**
         * equals accepts any GroupImageFeature, not only this reference, and hashCode returns a
         * fixed constant, so equal values always share one hash.
         */
        override fun equals(other: Any?): Boolean = this === other || other is GroupImageFeature
        override fun hashCode(): Int = 343417321
        override fun toString(): String = "GroupImage"
    }
    object GifPickerFeature: PickerFeature() {
        override fun equals(other: Any?): Boolean = this === other || other is GifPickerFeature
        override fun hashCode(): Int = -2004956155
        override fun toString(): String = "GifPicker"
    }
    /**
     * equals and hashCode come from the data class and depend only on externalPicker; only
     * toString is replaced.
     */
    data class ExternalFeature(val externalPicker: ExternalPicker): PickerFeature() {
        override fun toString(): String = "External(kind=$externalPicker)"
    }
    data class EditorFeature(val mediaEditor: MediaEditor): PickerFeature() {
        override fun toString(): String = "Editor(kind=$mediaEditor)"
    }
    data class CameraFeature(val cameraOption: CameraOption): PickerFeature() {
        override fun toString(): String = "Camera(kind=$cameraOption)"
    }
    data class GifFeature(val gifGenerator: GifGenerator): PickerFeature() {
        override fun toString(): String = "Gif(kind=$gifGenerator)"
    }
}
