/*
 * Binds a material component to the news view model, taking document rules from the editor's
 * custom specs and rendering through the dedicated SEEditorMaterialNewsViewHolder instead of the
 * generic holder.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewholder.SEEditorMaterialNewsViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.NewsViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.MaterialComponent

class SEEditorMaterialNewsViewModel(
    editorKey: EditorKey,
    component: MaterialComponent,
) : NewsViewModel(editorKey, component),
    PlaceholderViewModel {
    /**
     * Taken once from the registry for this editor key, after NewsViewModel's constructor
     * completes, and not updated afterwards.
     */
    override val documentRules: SEDocumentRules = SEEditorRegistry.getCustomSpecs(editorKey).documentRules

    /**
     * Unlike the other material types, this returns a reference to SEEditorMaterialNewsViewHolder,
     * which builds one per View whatever type and meta are.
     */
    override fun getViewHolderCreator(
        type: String,
        meta: ComponentMeta?,
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> = ::SEEditorMaterialNewsViewHolder
}
