/*
 * Builds a new image strip view model from an editor key and an image strip component each time
 * the singleton is invoked, keeping no state between calls.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.ImageStripComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel

object ImageStripViewModelCreator: (EditorKey, ImageStripComponent) -> SEEditorImageStripViewModel {
    override operator fun invoke(key: EditorKey, component: ImageStripComponent): SEEditorImageStripViewModel {
        return SEEditorImageStripViewModel(key, component)
    }
}
