package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.MaterialComponent
import com.navercorp.fennonia.core.utils.unescapeHtmlStringMinimal

/**
 * Book card fields. Values are comma-joined and HTML-unescaped, and labels come from the same info
 * keys.
 */
abstract class SEMaterialBookViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    /**
     * The label and value getters for each field share the same key, so renaming one key means
     * changing both.
     */
    fun getAuthor() = model.getInfoValueWithCommas("author").unescapeHtmlStringMinimal()
    fun getAuthorLabel() = model.getInfoLabel("author")
    fun getPublisher() = model.getInfoValueWithCommas("publisher").unescapeHtmlStringMinimal()
    fun getPublisherLabel() = model.getInfoLabel("publisher")
    fun getPublishDate() = model.getInfoValueWithCommas("publishDay").unescapeHtmlStringMinimal()
    fun getPublishDateLabel() = model.getInfoLabel("publishDay")

}
