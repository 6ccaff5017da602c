package editorui

import app.place.model.UserServiceConfigResult
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs

/**
 * Applies the service configuration the server returns to an editor's custom specs.
 */
object ServiceConfigApplier {
    /**
     * The places-map images the service names replace the built-in ones; a config without them
     * leaves the specs as they are.
     */
    fun applyConfig(specs: SEEditorCustomSpecs, config: UserServiceConfigResult) {
        config.editorInfo.placesMapInfo?.let { specs.placeMapRules.markerIconStore.update(it) }
    }
}
