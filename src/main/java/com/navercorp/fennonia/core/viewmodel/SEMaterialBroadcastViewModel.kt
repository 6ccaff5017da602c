package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.MaterialComponent
import com.navercorp.fennonia.core.utils.unescapeHtmlStringMinimal

/**
 * Broadcast card fields. Each value is comma-joined and HTML-unescaped, and each label is looked
 * up with the same info key.
 */
abstract class SEMaterialBroadcastViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    fun getActors() = model.getInfoValueWithCommas("actors").unescapeHtmlStringMinimal()
    fun getActorLabel() = model.getInfoLabel("actors")

    fun getDirectors() = model.getInfoValueWithCommas("directors").unescapeHtmlStringMinimal()
    fun getDirectorLabel() = model.getInfoLabel("directors")

    fun getMakingYear() = model.getInfoValueWithCommas("makingYear").unescapeHtmlStringMinimal()
    fun getMakingYearLabel() = model.getInfoLabel("makingYear")
}
