/*
 * Provides a module-internal, stateless function object that builds a new footer view model from
 * an editor key and a footer component on every call.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.FooterComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFooterViewModel

internal object FooterViewModelCreator : (EditorKey, FooterComponent) -> SEEditorFooterViewModel {
    override operator fun invoke(key: EditorKey, component: FooterComponent): SEEditorFooterViewModel {
        return SEEditorFooterViewModel(key, component)
    }
}
