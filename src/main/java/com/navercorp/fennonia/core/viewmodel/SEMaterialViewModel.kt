/*
 * Base for the material view models. It keeps the link taken from the model at construction, and
 * reads the title and thumbnail source from the component on each call; subclasses may override
 * both.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

abstract class SEMaterialViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEBaseViewModel<MaterialComponent>(editorKey, model) {


    val link = model.link

    /**
     * Null when the component has no thumbnail.
     */
    open val thumbnailPath: String?
        get() = component.thumbnail?.src

    open fun getTitle() = component.title

}
