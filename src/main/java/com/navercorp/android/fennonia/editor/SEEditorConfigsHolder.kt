package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import gallery.config.GalleryPickerConfigurations
import spec.CustomSpecs

data class SEEditorConfigsHolder @JvmOverloads constructor(
    var editorConfigs: EditorConfigs = EditorConfigs(),
    var customSpecFactory: CustomSpecs.Factory<SEEditorCustomSpecs>? = null,
    var galleryPickerConfigs: GalleryPickerConfigurations? = null,
) {
}
