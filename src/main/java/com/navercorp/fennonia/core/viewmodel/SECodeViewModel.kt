/*
 * Holds a code component's contents in an observable field seeded at construction. This class
 * never writes changes to the field back to the model.
 */
package com.navercorp.fennonia.core.viewmodel

import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.CodeComponent

abstract class SECodeViewModel(
    editorKey: EditorKey,
    model: CodeComponent,
) : SEBaseViewModel<CodeComponent>(editorKey, model) {

    val codeContents = ObservableField<String>(model.codeContents)
}
