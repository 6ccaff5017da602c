/*
 * Exposes a stateless singleton that acts as a function from an editor key and a horizontal line
 * component to a freshly constructed horizontal line view model, passing both arguments straight
 * through.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.HorizontalLineComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel

object HorizontalLineViewModelCreator :
    (EditorKey, HorizontalLineComponent) -> SEEditorHorizontalLineViewModel {
    override operator fun invoke(
        key: EditorKey,
        component: HorizontalLineComponent
    ): SEEditorHorizontalLineViewModel =
        SEEditorHorizontalLineViewModel(key, component)
}
