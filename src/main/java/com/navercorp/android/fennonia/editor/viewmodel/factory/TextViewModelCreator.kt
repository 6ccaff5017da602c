/*
 * Acts as a stateless function object that turns an editor key and a text component into a freshly
 * constructed text view model on each call.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.TextComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel

object TextViewModelCreator : (EditorKey, TextComponent) -> SEEditorTextViewModel {
    override operator fun invoke(key: EditorKey, component: TextComponent): SEEditorTextViewModel {
        return SEEditorTextViewModel(key, component)
    }
}
