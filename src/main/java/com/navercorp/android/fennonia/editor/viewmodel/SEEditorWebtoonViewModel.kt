/*
 * Adapts a WebtoonComponent to the editor's view-model contracts. Per-editor custom specs, rules,
 * spacing decoration and the event bus are all resolved by the editor key, and the webtoon rules
 * are resolved only when first read. Image count, file sizes and extensions are read straight from
 * the component for image checks, while service parameters live in a map that can be replaced or
 * restored. Upload validity is recomputed from the component whenever isChecked is called.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import app.editor.decoration.SpacingItemDecoration
import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.customspec.rules.WebtoonRules
import com.navercorp.android.fennonia.editor.viewholder.SEEditorWebtoonViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.ParameterHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.WebtoonRulesViewModel

/**
 * ViewModel for SEEditor Webtoon Component.
 */
open class SEEditorWebtoonViewModel(
    key: EditorKey,
    private val webtoonComponent: WebtoonComponent
) :
    WebtoonRulesViewModel(key, webtoonComponent),
    ImageInfo,
    ParameterHolder,
    ToggleViewModel,
    PlaceholderViewModel {

    /**
     * Fetched once at construction, so documentRules below is taken from the specs registered for
     * this key at that moment.
     */
    private val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(key)

    override val documentRules: SEEditorDocumentRules = customSpecs.documentRules
    private val webtoonRulesValue: WebtoonRules by lazy {
        // Lazy, so a missing webtoonRules does not fail construction.
        // SEComponentConfigurationException is thrown on the first read of webtoonRules instead.
        customSpecs.webtoonRules ?: throw SEComponentConfigurationException("webtoon")
    }

    override fun getWebtoonRules(): WebtoonRules = webtoonRulesValue
    /**
     * Read from the specs only on first access, then cached for the life of this view model.
     */
    val componentDragAndDropRules: SpacingItemDecoration by lazy {
        customSpecs.spacingItemDecoration
    }
    /**
     * Looked up on first access, so the bus only has to be registered for this key by then.
     */
    val eventBus: SEEventBus by lazy {
        EventBusRegistry.getEventBus(key)
    }
    /**
     * Starts as the component's own map; setParams swaps only this field, while restoreParams also
     * writes the component.
     */
    private var serviceData: MutableMap<String, Any>? = webtoonComponent.serviceData as MutableMap<String, Any>?
    private val validState: ObservableField<Boolean> = ObservableField<Boolean>(true)

    /**
     * Each call returns a factory that builds a holder bound to this editor key with the given
     * theme and meta.
     */
    override fun getViewHolderCreator(
        theme: String,
        customThemeMeta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
        { view: View -> SEEditorWebtoonViewHolder(view, this.editorKey, customThemeMeta, theme) }

    /**
     * Reading the state also updates it: the component's upload check result is passed to
     * setChecked before being returned.
     */
    override fun isChecked(): Boolean {
        val checkUploadValid = this.component.checkUploadValid(getContext())
        setChecked(checkUploadValid)
        return checkUploadValid
    }

    override fun setChecked(isChecked: Boolean) {
        super<ToggleViewModel>.setChecked(isChecked)
    }

    /**
     * Starts true and is returned as the same instance on every call, so bindings keep one field.
     */
    override fun getCheckedObservable(): ObservableField<Boolean> {
        return validState
    }

    override fun getParams(): MutableMap<String, Any>? {
        return serviceData
    }

    override fun setParams(params: MutableMap<String, Any>?){
        this.serviceData = params
    }

    /**
     * Runs the interface default first, then stores the same params on the component so both sides
     * agree.
     */
    override fun restoreParams(params: MutableMap<String, Any>?){
        super<ParameterHolder>.restoreParams(params)
        (this.component as WebtoonComponent).serviceData = params
    }

    override fun isValid(): Boolean {
        return super<ParameterHolder>.isValid()
    }

    /**
     * These image members read the component on every call rather than caching a copy.
     */
    override fun getExtensions(): Set<TalreTo> {
        return webtoonComponent.extensions
    }

    override fun getImageCount(): Int {
        return webtoonComponent.imageCount
    }

    override fun getImageFileSizes(): MutableList<Long> {
        return webtoonComponent.imageFileSizes
    }

    override fun getNeedToCheckExtension(): Boolean {
        return webtoonComponent.needToCheckExtension
    }
}
