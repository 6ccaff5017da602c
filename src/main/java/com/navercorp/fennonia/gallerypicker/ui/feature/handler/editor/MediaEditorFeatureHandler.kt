/*
 * Shared base for editor handlers. It reads the global picker configurations, reduces selections
 * to file paths an editor can open, and sends configuration or corrupted-file errors to the
 * listener as feature events.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.editor

import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import gallery.config.GalleryPickerConfigurations
import gallery.config.GalleryPickerSettings
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.MediaEditorError

internal abstract class MediaEditorFeatureHandler(
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : BaseFeatureHandler(listener) {

    /**
     * Read on first access; ImageEditorFeatureHandler reads it in a property initializer, so for
     * that subclass this happens during construction.
     */
    val configs: GalleryPickerConfigurations by lazy { GalleryPickerSettings.configurations }

    /**
     * Media without a path is dropped. A path seen as an image is kept only if it decodes, and any
     * other path passes unchecked. For example, an undecodable JPEG, an MP4 and a null path give
     * just the MP4 path.
     */
    fun filterSupportedPaths(selections: List<Media>): List<String> {
        val paths = selections.mapNotNull { it.path }
        // Image files are kept only when they can be decoded
        val validPaths = paths.filter {
            if (ImageExifUtils.isImageMimeType(it)) {
                ImageExifUtils.isDecodableImage(it)
            } else {
                true
            }
        }
        return validPaths
    }

    /**
     * Sent when no editor contract or launcher is available for the requested editor.
     */
    fun reportUnsupported(mediaEditor: MediaEditor) {
        listener?.onFeatureEvent(
            MediaEditorError.ConfigurationError(mediaEditor)
        )
    }

    /**
     * Sent when filtering leaves no usable path, so nothing is launched.
     */
    fun reportUnavailable(mediaEditor: MediaEditor) {
        listener?.onFeatureEvent(
            MediaEditorError.CorruptedFileError(mediaEditor)
        )
    }
}
