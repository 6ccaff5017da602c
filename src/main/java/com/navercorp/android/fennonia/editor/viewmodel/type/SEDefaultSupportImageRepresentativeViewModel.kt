/*
 * Supplies a default supportRepresentative() for image view models, based on the editor key.
 * Representative images are supported only when a manager is registered for the key, that manager
 * is enabled, and the editor configs allow it.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.SERepresentImageManagerHolder

interface SEDefaultSupportImageRepresentativeViewModel : SEImageRepresentativeViewModel {
    val editorKey: EditorKey

    override fun supportRepresentative(): Boolean {
        // A missing manager short-circuits to false before the configs are read.
        val representImageManager = SERepresentImageManagerHolder.getManager(editorKey)
        return representImageManager != null && representImageManager.enabled && SEEditorRegistry.getEditorConfigs(
            editorKey
        ).supportRepresentativeImage
    }
}
