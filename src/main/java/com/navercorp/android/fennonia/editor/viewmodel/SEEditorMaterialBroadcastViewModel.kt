/*
 * Binds a material component to the broadcast view model, taking document rules from the editor's
 * custom specs and using one generic holder for every item.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.fennonia.core.viewholder.GenericViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.BroadcastViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.MaterialComponent

class SEEditorMaterialBroadcastViewModel(
    editorKey: EditorKey,
    component: MaterialComponent,
) : BroadcastViewModel(editorKey, component),
    PlaceholderViewModel {
    /**
     * Fetched from the registry by editor key when this initializer runs, after
     * BroadcastViewModel's constructor returns, and kept for the instance's lifetime.
     */
    override val documentRules: SEDocumentRules = SEEditorRegistry.getCustomSpecs(editorKey).documentRules

    /**
     * Neither argument affects the result, so each call yields the same constructor reference,
     * which builds a GenericViewHolder per View.
     */
    override fun getViewHolderCreator(
        type: String,
        meta: ComponentMeta?,
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> = ::GenericViewHolder
}
