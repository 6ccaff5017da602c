/*
 * Exposes a book link card's author, publisher and publish-day entries, each read once at
 * construction from the component's info under a fixed key, as a value and label pair.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.unescapeHtml
import app.document.component.MaterialComponent

abstract class BookViewModel(
    key: EditorKey,
    component: MaterialComponent,
) : LinkCardViewModel(key, component, "book") {
    /**
     * Values are HTML-unescaped while labels are passed through as stored.
     */
    val authorValue = this.component.getInfoValue("author").unescapeHtml()
    val authorLabel = this.component.getInfoLabel("author")
    val publisherValue = this.component.getInfoValue("publisher").unescapeHtml()
    val publisherLabel = this.component.getInfoLabel("publisher")
    val publishDayValue = this.component.getInfoValue("publishDay").unescapeHtml()
    val publishDayLabel = this.component.getInfoLabel("publishDay")
}
