/*
 * Exposes a formula component's thumbnail and its alignment converted to a gravity value in an
 * observable field. Both are taken once at construction, so later model changes are not reflected
 * here.
 */
package com.navercorp.fennonia.core.viewmodel

import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.FormulaComponent
import document.subcomponent.ThumbnailSubComponent
import com.navercorp.fennonia.core.utils.SEAlignment

abstract class SEFormulaViewModel(
    editorKey: EditorKey,
    model: FormulaComponent,
) : SEBaseViewModel<FormulaComponent>(editorKey, model) {

    val thumbnail: ThumbnailSubComponent = model.thumbnail
    val gravity = ObservableField(SEAlignment.convertToGravity(model.align))
}
