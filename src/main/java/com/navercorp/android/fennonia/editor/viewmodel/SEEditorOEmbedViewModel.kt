/*
 * Adapts an OembedComponent for the editor on top of SEOEmbedViewModel. It mirrors the embed's
 * alignment into an observable bias that the layout can bind to. Document rules are read from the
 * custom specs at construction, while the size rules come lazily from componentRules, so a missing
 * configuration fails only when rules is first read. Views are bound through OEmbedViewHolder.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import app.document.component.OembedComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewholder.OEmbedViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.ImageSizeCalculator
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SEOEmbedViewModel

/**
 * OEmbedComponent의 ViewModel
 *
 */
open class SEEditorOEmbedViewModel(
    editorKey: EditorKey,
    component: OembedComponent
) : SEOEmbedViewModel(editorKey, component), PlaceholderViewModel {

    /**
     * OGLink Rules
     */
    private val oglinkRules by lazy {
        // Evaluated on the first access of rules; a null componentRules throws
        // SEComponentConfigurationException at that point, not at construction.
        SEEditorRegistry.getCustomSpecs(editorKey)
            .componentRules
            ?: throw SEComponentConfigurationException("oglink")
    }

    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(editorKey).documentRules

    /** The horizontal bias the layout places the embed at, from its alignment. */
    val bias: ObservableField<Float> = ObservableField(SEAlignment.convertToBias(align))

    /**
     * Super runs first so that the bias is derived from the alignment the base class stored in
     * this.align, not from the raw argument; animate is only passed on to super.
     */
    override fun setAlignment(align: String?, animate: Boolean) {
        super.setAlignment(align, animate)
        bias.set(SEAlignment.convertToBias(this.align))
    }

    override fun getViewHolderCreator(
        theme: String,
        componentMeta: ComponentMeta?
    ): (view: View) -> BaseViewHolder<out SEBaseViewModel<*>> = { view ->
        OEmbedViewHolder(view)
    }

    /**
     * Exposes the lazily loaded component rules as the image size calculator, so the first read
     * here is where a missing configuration throws.
     */
    override val rules: ImageSizeCalculator
        get() = oglinkRules
}
