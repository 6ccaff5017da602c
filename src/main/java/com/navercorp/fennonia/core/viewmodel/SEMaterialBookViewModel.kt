/*
 * Exposes a book material's author, publisher and "publishDay" info entries, each value paired
 * with a label getter that reads the same key. Values pass through unescapeHtmlStringMinimal
 * before they are returned, while labels are returned as the component stores them.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent
import com.navercorp.fennonia.core.utils.unescapeHtmlStringMinimal

abstract class SEMaterialBookViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    fun getAuthor() = component.getInfoValue("author").unescapeHtmlStringMinimal()
    fun getAuthorLabel() = component.getInfoLabel("author")
    fun getPublisher() = component.getInfoValue("publisher").unescapeHtmlStringMinimal()
    fun getPublisherLabel() = component.getInfoLabel("publisher")
    fun getPublishDate() = component.getInfoValue("publishDay").unescapeHtmlStringMinimal()
    fun getPublishDateLabel() = component.getInfoLabel("publishDay")

}
