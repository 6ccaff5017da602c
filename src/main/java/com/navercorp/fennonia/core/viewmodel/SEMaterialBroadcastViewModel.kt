/*
 * Exposes a broadcast material's actors, directors and making-year info entries together with
 * their labels. Each value goes through unescapeHtmlStringMinimal and each label does not. Every
 * value and label pair reads the same key from the component, so the two stay matched.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent
import com.navercorp.fennonia.core.utils.unescapeHtmlStringMinimal

abstract class SEMaterialBroadcastViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    fun getActors() = component.getInfoValue("actors").unescapeHtmlStringMinimal()
    fun getActorLabel() = component.getInfoLabel("actors")

    fun getDirectors() = component.getInfoValue("directors").unescapeHtmlStringMinimal()
    fun getDirectorLabel() = component.getInfoLabel("directors")

    fun getMakingYear() = component.getInfoValue("makingYear").unescapeHtmlStringMinimal()
    fun getMakingYearLabel() = component.getInfoLabel("makingYear")
}
