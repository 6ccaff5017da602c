/*
 * Wraps creation of the document title view model in a stateless singleton function object, so the
 * creator can be passed wherever a function of an editor key and a title component is expected.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.DocumentTitleComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel

object DocumentTitleViewModelCreator : (EditorKey, DocumentTitleComponent) -> SEEditorDocumentTitleViewModel {
    override operator fun invoke(key: EditorKey, component: DocumentTitleComponent): SEEditorDocumentTitleViewModel {
        return SEEditorDocumentTitleViewModel(key, component)
    }
}
