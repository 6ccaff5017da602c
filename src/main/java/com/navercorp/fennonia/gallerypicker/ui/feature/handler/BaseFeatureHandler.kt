/*
 * Base for feature handlers. It sends shared error events to the optional listener and passes
 * state save and restore to overridable hooks, which do nothing by default.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler

import android.os.Bundle
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper

open class BaseFeatureHandler(
    val listener: SEGalleryPickerFeatureHelper.Listener?
) {
    fun sendMediaScannerError(mediaPath: String?) {
        listener?.onFeatureEvent(CommonError.MediaScannerError(mediaPath))
    }

    fun sendNoResultError(feature: String) {
        listener?.onFeatureEvent(CommonError.NoResultError(feature))
    }

    /**
     * Nothing is saved when the host passes no bundle.
     */
    fun saveState(bundle: Bundle?) {
        bundle?.let { onSaveState(it) }
    }

    /**
     * Unlike saveState, a null bundle is still passed on, so subclasses decide what an absent
     * bundle means.
     */
    fun restoreState(bundle: Bundle?) {
        onRestoreState(bundle)
    }

    protected open fun onSaveState(bundle: Bundle) {}

    protected open fun onRestoreState(bundle: Bundle?) {}
}
