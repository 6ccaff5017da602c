package app.error

import android.os.Bundle
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper

/**
 * Base of the picker's feature handlers: holds the helper's listener and lets handlers that keep
 * state save it to / restore it from the host's saved-instance bundle.
 */
abstract class FeatureHelperBase(
    protected val listener: SEGalleryPickerFeatureHelper.Listener?,
) {
    /**
     * Nothing is saved when the host passes no bundle.
     */
    fun saveState(bundle: Bundle?) {
        bundle?.let { onSaveState(it) }
    }

    fun restoreState(bundle: Bundle?) {
        onRestoreState(bundle)
    }

    protected open fun onSaveState(bundle: Bundle) {}

    protected open fun onRestoreState(bundle: Bundle?) {}
}
