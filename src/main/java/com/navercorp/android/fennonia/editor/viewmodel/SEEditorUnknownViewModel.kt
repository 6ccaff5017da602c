/*
 * Shows components that this editor cannot edit as plain, non-editable placeholders. An
 * UnknownComponent gets the unknown layout, and any other component gets the only-PC layout.
 * PlainViewHolder backs both layouts. getUnknownPlaceholder builds the text to show from the
 * component's ctype.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.content.Context
import android.view.View
import com.navercorp.android.fennonia.document.component.UnknownComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewholder.PlainViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.ComponentViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

open class SEEditorUnknownViewModel(
    editorKey: EditorKey,
    component: Component
) : ComponentViewModel(editorKey, component), PlaceholderViewModel {
    /**
     * Document rules come from the editor's registered custom specs for this editorKey.
     */
    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(editorKey).documentRules

    /**
     * The layout depends only on the component's runtime type, not on recognizedCtype. The layout
     * string is passed on to getViewHolderCreator, which ignores it.
     */
    override fun getLayoutResAndHolder(
        recognizedCtype: String,
        layout: String,
        componentMeta: ComponentMeta?
    ): SEBaseViewModel.LayoutResAndHolder? {
        val layoutRes = if (component is UnknownComponent) {
            R.layout.se_component_unknown
        } else {
            R.layout.se_component_only_pc
        }

        // Packs the caller's layout and recognizedCtype together with the chosen resource and
        // holder creator.
        return SEBaseViewModel.LayoutResAndHolder(
            layout,
            recognizedCtype,
            layoutRes,
            getViewHolderCreator(layout)
        )
    }

    /**
     * Returns PlainViewHolder whatever the ctype and meta.
     */
    override fun getViewHolderCreator(
        componentCtype: String,
        componentMeta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> {
        return ::PlainViewHolder
    }

    /**
     * "formula" and "schedule" fill the shared unknown-component template with their own display
     * name. Every other ctype gets the general only-PC message, which has no name.
     */
    open fun getUnknownPlaceholder(context: Context): String {
        val ctype = component.ctype
        return if (ctype == "formula") {
            context.getString(
                com.navercorp.android.fennonia.commons.R.string.se_text_component_unknown_placeholder_android,
                context.getString(com.navercorp.android.fennonia.commons.R.string.se_text_component_formula_name)
            )
        } else if (ctype == "schedule") {
            context.getString(
                com.navercorp.android.fennonia.commons.R.string.se_text_component_unknown_placeholder_android,
                context.getString(com.navercorp.android.fennonia.commons.R.string.se_text_component_schedule_name)
            )
        } else {
            context.getString(
                com.navercorp.android.fennonia.commons.R.string.se_text_component_general_only_pc_placeholder
            )
        }
    }
}
