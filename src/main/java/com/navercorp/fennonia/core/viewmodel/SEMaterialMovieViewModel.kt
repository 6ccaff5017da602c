/*
 * Reads a movie material's directors, actors and making-year entries with their labels, and
 * returns the values without HTML unescaping.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

abstract class SEMaterialMovieViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    fun getContentDateLabel() = component.getInfoLabel("makingYear")
    /**
     * Unlike the other getters, this returns every non-null value under "makingYear" as a list, or
     * null when no such entry exists; e.g. values "2019" and null yield ["2019"].
     */
    fun getContentDate() = component.detailInfo
        .firstOrNull { it.labelName == "makingYear" }
        ?.values?.mapNotNull { it.value }

    fun getDirector() = component.getInfoValue("directors")
    fun getDirectorLabel() = component.getInfoLabel("directors")

    fun getActor() = component.getInfoValue("actors")
    fun getActorLabel() = component.getInfoLabel("actors")
}
