/*
 * Bundles the editor's settings, an optional custom spec factory and optional gallery picker
 * settings; @JvmOverloads gives Java callers constructors that leave out trailing arguments.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.fennonia.core.customspec.SECustomSpecs
import gallery.config.GalleryPickerConfigurations

/**
 * All three fields are mutable vars, so a shared holder can be changed after it is built.
 */
data class SEEditorConfigsHolder @JvmOverloads constructor(
    var editorConfigs: EditorConfigs = EditorConfigs(),
    var customSpecFactory: SECustomSpecs.Factory<SEEditorCustomSpecs>? = null,
    var galleryPickerConfigs: GalleryPickerConfigurations? = null,
) {
}
