/*
 * Acts as a stateless function object that constructs an image view model from the given editor
 * key and image component on each invocation.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.ImageComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel

object ImageViewModelCreator: (EditorKey, ImageComponent) -> SEEditorImageViewModel {
    override operator fun invoke(key: EditorKey, component: ImageComponent): SEEditorImageViewModel {
        return SEEditorImageViewModel(key, component)
    }
}
