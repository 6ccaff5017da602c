/*
 * Reads a movie link card's directors, actors and making-year details once at construction and
 * exposes them through getters; values are not HTML-unescaped.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

abstract class MovieViewModel(
    key: EditorKey,
    component: MaterialComponent,
) : LinkCardViewModel(key, component, "movie") {
    private val directorsValue = this.component.getInfoValue("directors")
    private val directorsLabel = this.component.getInfoLabel("directors")
    private val actorsValue = this.component.getInfoValue("actors")
    private val actorsLabel = this.component.getInfoLabel("actors")
    private val makingYearLabel = this.component.getInfoLabel("makingYear")
    private val makingYearValues = getInfoValues("makingYear")

    private fun getInfoValues(labelName: String): List<String>? {
        // Takes the first detailInfo entry whose labelName matches and drops null values; returns
        // null when detailInfo is absent or no entry matches, and an empty list when all values
        // are null.
        val infoValues =
            this.component.detailInfo?.firstOrNull { it.labelName == labelName }?.values
        return infoValues?.mapNotNull { it.value }
    }

    fun getMakingYearValues() = this.makingYearValues

    fun getMakingYearLabel() = this.makingYearLabel

    fun getDirectorsValue() = this.directorsValue

    fun getDirectorsLabel() = this.directorsLabel

    fun getActorsValue() = this.actorsValue

    fun getActorsLabel() = this.actorsLabel
}
