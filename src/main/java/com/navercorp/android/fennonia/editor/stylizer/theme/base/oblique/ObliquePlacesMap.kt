/*
 * Styles places map components and chooses their oblique layouts. apply routes by layout name: the
 * two text layouts go to applyPlacesMapText, and every other name, including unrecognised ones,
 * goes to applyPlacesMapDefault. Both helpers style the same root container but read its settings
 * from different places in the style map.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultPlacesMap
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class ObliquePlacesMap : ComponentMetaManager {
    private fun applyPlacesMapDefault(
        key: EditorKey,
        root: View,
        style: Map<String, Map<String, Any>>,
        layout: String,
    ) {
        val container = root.findViewById<View>(R.id.ae_component_placesmap_root)
        // For non-text layouts the container settings come from the top-level "list" section.
        style["list"]?.let { container.setLayoutParamsAndPaddings(it) }

        // Only the single-place default layout has a per-item section, so "default" gets container
        // styling alone.
        when (layout) {
            "_default_single" -> {
                style["listItem"]?.let {
                    val item = root.findViewById<View>(R.id.rlayout_place_item)
                    DefaultPlacesMap.setDefaultSingleItem(key, item, it)
                }
            }
        }
    }

    private fun applyPlacesMapText(root: View, style: Map<String, Map<String, Any>>) {
        val container = root.findViewById<View>(R.id.ae_component_placesmap_root)
        // Text layouts nest the container settings one level down, under style["text"]["list"]; if
        // either level is missing, nothing is applied.
        style["text"]?.getSubAttrs("list")?.let { container.setLayoutParamsAndPaddings(it) }
    }

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        when (layoutName) {
            "map_text", "_map_text_single" -> applyPlacesMapText(itemView, style)
            else -> applyPlacesMapDefault(editorKey, itemView, style, layoutName)
        }
    }

    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // Keys must match the names routed in apply: for example, "_map_text_single" picks the
        // single text layout here and the text styling there.
        return when (layout) {
            "default" -> R.layout.se_ct_component_placesmap_multiple_oblique
            "_default_single" -> R.layout.se_ct_component_placesmap_single_default_oblique
            "map_text" -> R.layout.se_ct_component_placesmap_multiple_text_default
            "_map_text_single" -> R.layout.se_ct_component_placesmap_single_text_oblique
            else -> R.layout.se_ct_component_unknown
        }
    }
}
