/*
 * Supplies a stateless singleton function that turns an editor key and an OGLinkComponent into a
 * new SEEditorOGLinkViewModel on each call, forwarding both arguments unchanged.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.OGLinkComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel

object OGLinkViewModelCreator : (EditorKey, OGLinkComponent) -> SEEditorOGLinkViewModel {
    override operator fun invoke(key: EditorKey, component: OGLinkComponent): SEEditorOGLinkViewModel {
        return SEEditorOGLinkViewModel(key, component)
    }
}
