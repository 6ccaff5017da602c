/*
 * Adapts a MaterialComponent into a ShowViewModel for the editor. It takes its document rules from
 * the custom specs registered under its editor key, and it always builds a GenericViewHolder,
 * whatever theme or meta is passed.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import app.document.component.MaterialComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.fennonia.core.viewholder.GenericViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.ShowViewModel

/**
 * 글감 ShowViewModel
 * 
 */
internal class SEEditorMaterialShowViewModel(
    editorKey: EditorKey,
    component: MaterialComponent
) : ShowViewModel(editorKey, component), PlaceholderViewModel {

    /**
     * Looked up once, when the view model is constructed, rather than on each access.
     */
    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(editorKey).documentRules

    /**
     * Theme and componentMeta are ignored, so every view bound to this model gets a
     * GenericViewHolder.
     */
    override fun getViewHolderCreator(
        theme: String,
        componentMeta: ComponentMeta?
    ): (view: View) -> BaseViewHolder<out SEBaseViewModel<*>> = { view ->
        GenericViewHolder(view)
    }
}
