package com.navercorp.fennonia.gallerypicker.ui.feature.handler

import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper

/**
 * Errors go to the listener; with a null listener they are silently dropped.
 */
open class BaseFeatureHandler(
    val listener: SEGalleryPickerFeatureHelper.Listener?
) {
    fun sendMediaScannerError(mediaPath: String?) {
        listener?.onFeatureEvent(CommonError.MediaScannerError(mediaPath))
    }

    fun sendNoResultError(feature: String) {
        listener?.onFeatureEvent(CommonError.NoResultError(feature))
    }
}
