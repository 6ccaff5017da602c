/*
 * Shows a formula component in the writing editor through the thumbnail view model base. It adds
 * only the editor's document rules, placeholder support and a FormulaViewHolder.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import app.document.component.FormulaComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewholder.FormulaViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.ThumbnailViewModel

/**
 * 에디터 쓰기용 수식 컴포넌트 ViewModel.
 */
internal class SEEditorFormulaViewModel(
    key: EditorKey,
    component: FormulaComponent,
) : ThumbnailViewModel(key, component), PlaceholderViewModel {

    /**
     * Looked up once at construction from the custom specs registered for this editor key.
     */
    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(key).documentRules

    /**
     * The constructor reference ignores name and meta, so every formula gets the same holder type
     * whatever layout was asked for.
     */
    override fun getViewHolderCreator(
        name: String,
        meta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
        ::FormulaViewHolder
}
