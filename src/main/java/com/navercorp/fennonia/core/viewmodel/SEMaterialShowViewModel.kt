package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.MaterialComponent

/**
 * Performance card fields. Each getter pairs with a label looked up by the same info key.
 */
abstract class SEMaterialShowViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    fun getPlace() = model.getInfoValueWithCommas("locationName")
    fun getPlaceLabel() = model.getInfoLabel("locationName")

    /**
     * Period and genre are comma-joined values.
     */
    fun getPeriod() = model.getInfoValueWithCommas("period")
    fun getPeriodLabel() = model.getInfoLabel("period")
    fun getGenre() = model.getInfoValueWithCommas("genre")
    fun getGenreLabel() = model.getInfoLabel("genre")

}
