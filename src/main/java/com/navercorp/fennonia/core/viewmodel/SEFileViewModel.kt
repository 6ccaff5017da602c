/*
 * Exposes a file component's name, read once when the view model is constructed.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.FileComponent

abstract class SEFileViewModel(
    editorKey: EditorKey,
    model: FileComponent,
) : SEBaseViewModel<FileComponent>(editorKey, model) {

    val fileName = model.fileName
}
