/*
 * Backs an audio component in the writing editor. It checks upload validity once at construction
 * and records the type and meta passed to getLayoutResAndHolder. It reports audio count and sizes
 * straight from the AudioComponent. Service parameters sit in a private map: setParams replaces
 * that map, and restoreParams also writes the values onto the component. The view holder it
 * creates receives this same model.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import app.document.component.AudioComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.util.AudioInfo3
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewholder.SEEditorAudioViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.ParameterHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.AudioViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * 에디터 쓰기용 오디오 컴포넌트 ViewModel.
 */
open class SEEditorAudioViewModel(
    key: EditorKey,
    private val audioProvider: AudioComponent,
) : AudioViewModel(key, audioProvider), ToggleViewModel, AudioInfo3, ParameterHolder, PlaceholderViewModel {

    /**
     * Both this and componentMeta stay null until getLayoutResAndHolder first runs, and each later
     * call overwrites them.
     */
    var componentType: String? = null
        private set
    var componentMeta: ComponentMeta? = null
        private set

    internal val uploadValid: ObservableField<Boolean> = ObservableField(true)

    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(key).documentRules

    /**
     * Seeded from the component's service data at construction. setParams swaps only this private
     * copy and leaves the component alone, so getParams can differ from the component until
     * restoreParams runs.
     */
    private var serviceData: Map<String, Any?>? = audioProvider.serviceData

    init {
        isChecked()
    }

    override fun getViewHolderCreator(
        name: String,
        meta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
        { SEEditorAudioViewHolder(it, this) }

    override fun getLayoutResAndHolder(
        name: String,
        componentType: String,
        meta: ComponentMeta?
    ): SEBaseViewModel.LayoutResAndHolder? {
        this.componentType = componentType
        this.componentMeta = meta
        return super.getLayoutResAndHolder(name, componentType, meta)
    }

    val eventBus: SEEventBus by lazy { EventBusRegistry.getEventBus(key) }

    override fun getCheckedObservable(): ObservableField<Boolean> = uploadValid

    override fun getParams(): Map<String, Any?>? = serviceData

    override fun setParams(params: Map<String, Any>?) {
        serviceData = params
    }

    override fun restoreParams(params: Map<String, Any>?) {
        // Runs the ParameterHolder default first, then puts the same map on the component so the
        // component carries the restored values too.
        super<ParameterHolder>.restoreParams(params)
        (component as AudioComponent).serviceData = params
    }

    final override fun isChecked(): Boolean {
        // Validity is asked of the component with the current context. The same boolean goes to
        // setChecked and back to the caller, so the toggle state and the return value agree.
        val isValid = component.checkUploadValid(getContext())
        setChecked(isValid)
        return isValid
    }

    override fun getAudioCount(): Int = audioProvider.audioCount

    override fun getAudioSizes(): List<Long> = audioProvider.audioSizes
}
