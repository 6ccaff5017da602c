/*
 * Backs a file attachment component in the writing editor, with the same validity handling as the
 * audio model but without service parameters. It checks upload validity once at construction and
 * records the type and meta given to getLayoutResAndHolder. File count and sizes come straight
 * from the FileComponent. The view holder it creates receives this model.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import app.document.component.FileComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.util.FileInfo2
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewholder.SEEditorFileViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.FileViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * 에디터 쓰기용 파일 컴포넌트 ViewModel.
 */
open class SEEditorFileViewModel(
    key: EditorKey,
    private val fileProvider: FileComponent,
) : FileViewModel(key, fileProvider), ToggleViewModel, PlaceholderViewModel, FileInfo2 {

    var componentType: String? = null
        private set
    var componentMeta: ComponentMeta? = null
        private set

    /**
     * Starts true before any check runs, and is what getCheckedObservable returns as the toggle's
     * observable.
     */
    internal val uploadValid: ObservableField<Boolean> = ObservableField(true)

    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(key).documentRules

    init {
        isChecked()
    }

    override fun getLayoutResAndHolder(
        name: String,
        componentType: String,
        meta: ComponentMeta?
    ): SEBaseViewModel.LayoutResAndHolder? {
        // Stored before delegating, so both fields already hold this call's values while the
        // superclass builds the layout.
        this.componentType = componentType
        this.componentMeta = meta
        return super.getLayoutResAndHolder(name, componentType, meta)
    }

    override fun getViewHolderCreator(
        name: String,
        meta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
        { SEEditorFileViewHolder(it, this) }

    override fun getCheckedObservable(): ObservableField<Boolean> = uploadValid

    final override fun isChecked(): Boolean {
        // Because isChecked is final, the call from init always runs this body and never a
        // subclass override. The result is both passed to setChecked and returned.
        val ok = component.checkUploadValid(getContext())
        setChecked(ok)
        return ok
    }

    override fun getFileCount(): Int = fileProvider.fileCount

    override fun getFileSizes(): List<Long> = fileProvider.fileSizes
}
