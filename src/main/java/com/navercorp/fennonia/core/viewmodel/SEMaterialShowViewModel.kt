/*
 * Reads a show material's location, period and genre info entries, each value paired with the
 * label stored under the same key and returned without unescaping.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

abstract class SEMaterialShowViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    fun getPlace() = component.getInfoValue("locationName")
    fun getPlaceLabel() = component.getInfoLabel("locationName")

    fun getPeriod() = component.getInfoValue("period")
    fun getPeriodLabel() = component.getInfoLabel("period")
    fun getGenre() = component.getInfoValue("genre")
    fun getGenreLabel() = component.getInfoLabel("genre")

}
