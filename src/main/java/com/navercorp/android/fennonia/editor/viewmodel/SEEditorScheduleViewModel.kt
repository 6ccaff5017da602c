/*
 * Binds a schedule component into the editor. The view model reads its document rules from the
 * custom specs registered under the editor key, and its Gson factory from the editor's config
 * initializer for the same key. Whatever view type or meta is requested, it always renders through
 * a container view holder.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import app.document.component.ScheduleComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.GsonFactory
import com.navercorp.android.fennonia.editor.SEEditorConfigInitializer
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewholder.ContainerViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel

open class SEEditorScheduleViewModel(key: EditorKey, component: ScheduleComponent) :
    SEScheduleViewModel(key, component),
    PlaceholderViewModel {
    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(key).documentRules

    override val gsonFactory: GsonFactory = SEEditorConfigInitializer.getGsonFactory(key)

    /**
     * The view type and meta are ignored, so every schedule item gets the same container view
     * holder constructor.
     */
    override fun getViewHolderCreator(
        viewType: String, meta: ComponentMeta?
    ): ((View) -> BaseViewHolder<out SEBaseViewModel<*>>) = ::ContainerViewHolder
}
