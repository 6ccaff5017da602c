/*
 * Binds a horizontal line component to the editor, taking its document rules from the custom specs
 * registered for the editor key and choosing a view holder from the component meta's base theme.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.style.SEBaseTheme
import com.navercorp.android.fennonia.editor.viewholder.PlaceholderViewHolder
import com.navercorp.android.fennonia.editor.viewholder.compose.horizontalline.SEEditorHorizontalLineComposeViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEAlignmentViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.HorizontalLineComponent

open class SEEditorHorizontalLineViewModel(
    editorKey: EditorKey,
    model: HorizontalLineComponent,
) : SEAlignmentViewModel(editorKey, model), PlaceholderViewModel {

    /**
     * Looked up once, at construction, from the registry for this editor key.
     */
    override val documentRules: SEDocumentRules = SEEditorRegistry.getCustomSpecs(editorKey).documentRules

    // The SUPERFLEX theme is rendered with the compose view holder, every other theme with the classic one.
    override fun getViewHolderCreator(
        viewType: String,
        componentMeta: ComponentMeta?,
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> = { view ->
        when (componentMeta?.baseTheme) {
            // A null componentMeta has no base theme, so it falls through to the placeholder
            // holder; the compose holder receives the same non-null meta.
            SEBaseTheme.SUPERFLEX.theme -> SEEditorHorizontalLineComposeViewHolder(view, editorKey, componentMeta)
            else -> PlaceholderViewHolder(view)
        }
    }
}
