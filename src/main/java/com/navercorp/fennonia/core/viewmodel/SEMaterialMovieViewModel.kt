package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.MaterialComponent

abstract class SEMaterialMovieViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    fun getContentDateLabel() = model.getInfoLabel("makingYear")
    /**
     * Returns the raw makingYear values as a list instead of a joined string. It is null when
     * there is no such entry, and null values are dropped.
     */
    fun getContentDate() = model.getDetailInfo()
        .firstOrNull { it.labelName == "makingYear" }
        ?.values?.mapNotNull { it.value }

    fun getDirector() = model.getInfoValueWithCommas("directors")
    fun getDirectorLabel() = model.getInfoLabel("directors")

    fun getActor() = model.getInfoValueWithCommas("actors")
    fun getActorLabel() = model.getInfoLabel("actors")
}
