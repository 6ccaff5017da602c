/*
 * Adapts a PlacesMapComponent for the editor on top of SEPlacesMapViewModel and also serves as a
 * ParameterHolder for the component's service data. Layout resolution records the kind and meta,
 * then switches to single-place themes when exactly one place is present. The holder creator picks
 * a Compose holder for the SUPERFLEX base theme. updateComponent copies fresh data into the
 * existing component and then refreshes places, so the same view model stays bound.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.stylizer.theme.style.SEBaseTheme
import com.navercorp.android.fennonia.editor.viewholder.PlacesMapViewHolder
import com.navercorp.android.fennonia.editor.viewholder.compose.placesmap.SEEditorPlacesMapComposeViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.ParameterHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.customspec.rules.SEPlaceMapRules
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SEPlacesMapViewModel

/**
 * PlacesMapComponent(지도)의 ViewModel
 *
 */
open class SEEditorPlacesMapViewModel(
    editorKey: EditorKey,
    component: PlacesMapComponent,
) : SEPlacesMapViewModel(editorKey, component),
    ParameterHolder,
    PlaceholderViewModel
{

    /**
     * ComponentMeta
     */
    var componentMeta: ComponentMeta? = null
        private set

    // Like componentMeta, this is written only by getLayoutResAndHolder, so both stay null until
    // the first layout lookup.
    var componentKind: String? = null
        private set

    /**
     * 커스텀 스펙
     */
    val customSpecs: SEEditorCustomSpecs =
        SEEditorRegistry.getCustomSpecs(editorKey)

    // The order of declarations matters because documentRules and placeMapRules read customSpecs
    // during construction. placeMapRules is eager, so missing place map rules throw
    // SEComponentConfigurationException as soon as the view model is built.
    override val documentRules: SEDocumentRules = customSpecs.documentRules

    /**
     * PlacesMap Rules
     */
    private val placeMapRules: SEPlaceMapRules =
        customSpecs.placeMapRules
            ?: throw SEComponentConfigurationException("placesMap")

    // Starts from the component's service data but is held separately. setParams changes only this
    // field, and updateComponent does not update it.
    private var serviceData: Map<String, Any?>? = component.serviceData

    override fun getParams(): Map<String, Any?>? = serviceData

    override fun setParams(params: Map<String, Any?>?) {
        serviceData = params
    }

    // Mutates the existing component in place instead of replacing it. It clears and refills
    // places, then copies the thumbnail, search engine and service data; inside apply, serviceData
    // means the component's field. refreshPlaces runs last so that it sees the copied data.
    fun updateComponent(component: PlacesMapComponent) {
        this.component.apply {
            this.places.clear()
            this.places.addAll(component.places)
            this.thumbnail = component.thumbnail
            this.setSearchEngine(component.getSearchEngineType())
            this.serviceData = component.serviceData
        }
        refreshPlaces()
    }

    override fun getLayoutResAndHolder(theme: String, kind: String, componentMeta: ComponentMeta?): LayoutResAndHolder? {
        this.componentKind = kind
        this.componentMeta = componentMeta

        // 장소가 하나일 때는 단일 장소용 테마 사용
        val newTheme = if (places.value.size == 1) {
            // With exactly one place, default maps to _default_single and map_text maps to
            // _map_text_single. Any other theme returns early with the unknown-component layout
            // and a plain BaseViewHolder, skipping super. With zero or several places, the theme
            // passes through unchanged.
            when (theme) {
                "default" -> "_default_single"
                "map_text" -> "_map_text_single"
                else -> return LayoutResAndHolder(kind, theme, R.layout.se_component_unknown) { view -> BaseViewHolder(view) }
            }
        } else theme

        return super.getLayoutResAndHolder(newTheme, kind, componentMeta)
    }

    override fun getViewHolderCreator(
        theme: String,
        componentMeta: ComponentMeta?,
    ): (view: View) -> BaseViewHolder<out SEBaseViewModel<*>> = { view ->
        when (componentMeta?.baseTheme) {
            // Matched against the base theme of the meta passed to the creator; a null meta falls
            // to the else branch and gets PlacesMapViewHolder.
            SEBaseTheme.SUPERFLEX.theme -> SEEditorPlacesMapComposeViewHolder(view, this)

            else -> PlacesMapViewHolder(view)
        }
    }

    override fun restoreParams(map: Map<String, Any>?) {
        // The ParameterHolder default runs first, then the same map is stored on the component, so
        // the component's service data follows the restored map even when it is null.
        super<ParameterHolder>.restoreParams(map)
        component.serviceData = map
    }

    // Returns the rules checked at construction, so this getter itself never throws.
    override val rules: SEPlaceMapRules
        get() = placeMapRules

    // aspectRatio is 16 divided by 9, about 1.78 units of width per unit of height.
    companion object {
        /**
         * Aspect ratio
         */
        const val aspectRatio: Float = 16f / 9f
    }
}
