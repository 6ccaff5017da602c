/*
 * Presents the footer component in the writing editor as read-only. It carries ReadOnlyMarker,
 * reports both editable and focusable as false, and uses the plain SimpleViewHolder together with
 * the editor's document rules.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import marker.ReadOnlyMarker
import android.view.View
import app.document.component.FooterComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewholder.SimpleViewHolder
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.DefaultComponentViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * 에디터 쓰기용 푸터 컴포넌트 ViewModel.
 */
internal class SEEditorFooterViewModel(
    key: EditorKey,
    component: FooterComponent
) : DefaultComponentViewModel(key, component), ReadOnlyMarker {

    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(key).documentRules

    /**
     * This and isFocusable are getters that return a constant false, so no change in state can
     * make the footer editable or focusable.
     */
    override val editable: Boolean get() = false

    override fun getViewHolderCreator(
        name: String,
        meta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
        ::SimpleViewHolder

    override val isFocusable: Boolean get() = false
}
