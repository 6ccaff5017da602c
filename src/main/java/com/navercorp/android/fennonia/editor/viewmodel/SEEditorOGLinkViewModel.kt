/*
 * Adapts an OGLinkComponent for the editor on top of SEOGLinkViewModel. When the layout is
 * resolved, it records the ComponentMeta it was given. If the component's thumbnail failed to
 * load, it swaps the requested theme for a text theme before delegating to the base lookup. The
 * view holder it builds receives this model together with the meta passed to the creator.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import app.document.component.OGLinkComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewholder.SEEditorOglinkViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SEOGLinkViewModel

/**
 * OGLinkComponent의 ViewModel
 *
 */
open class SEEditorOGLinkViewModel(
    editorKey: EditorKey,
    component: OGLinkComponent
) : SEOGLinkViewModel(editorKey, component), PlaceholderViewModel {

    /**
     * The last meta passed to getLayoutResAndHolder; it stays null until that method first runs.
     */
    var componentMeta: ComponentMeta? = null
        private set

    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(editorKey).documentRules

    override fun getLayoutResAndHolder(theme: String, kind: String, componentMeta: ComponentMeta?): LayoutResAndHolder? {
        this.componentMeta = componentMeta

        // 썸네일 로드 실패 시 텍스트형 테마로 대체
        val newTheme = if (component._thumbnailLoadFailed) {
            // Only applies when the thumbnail failed. A theme starting with shopping_ becomes
            // shopping_affiliate_text, and any other theme, even one that is already text-based,
            // becomes text.
            if (theme.startsWith("shopping_"))
                "shopping_affiliate_text"
            else
                "text"
        } else theme

        // Kind and componentMeta pass through unchanged; only the theme can differ from the
        // caller's.
        return super.getLayoutResAndHolder(newTheme, kind, componentMeta)
    }

    override fun getViewHolderCreator(
        theme: String,
        componentMeta: ComponentMeta?
    ): (view: View) -> BaseViewHolder<out SEBaseViewModel<*>> = { view ->
        SEEditorOglinkViewHolder(this, view, componentMeta)
    }
}
