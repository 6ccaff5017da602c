/*
 * Maps a places-map component's layout name to a circle-themed layout resource, then applies a
 * nested style map to the inflated view. getLayoutResId and apply use the same layout names, so
 * apply must get the name that chose the layout. "map_text" and "_map_text_single" take the text
 * path, and every other name, unknown ones included, takes the default path. The default path
 * sizes the root from the "list" entry. Only for "_default_single" does it also hand the
 * "listItem" entry to DefaultPlacesMap for the single item row.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultPlacesMap
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class CirclePlacesMap : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // Names with a leading underscore pick the single-place variants. Any name not listed
        // falls back to the unknown-component layout, so "heading1" yields
        // se_ct_component_unknown.
        val layoutResId = when (layout) {
            "default" -> R.layout.se_ct_component_placesmap_multiple_circle
            "map_text" -> R.layout.se_ct_component_placesmap_multiple_text_default
            "_default_single" -> R.layout.se_ct_component_placesmap_single_default_circle
            "_map_text_single" -> R.layout.se_ct_component_placesmap_single_text_circle
            else -> R.layout.se_ct_component_unknown
        }

        return layoutResId
    }

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        when (layoutName) {
            "map_text", "_map_text_single" -> this.applyPlacesMapText(itemView, style)
            else -> this.applyPlacesMapDefault(editorKey, itemView, style, layoutName)
        }
    }

    private fun applyPlacesMapDefault(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        val listStyle = style["list"]
        if(listStyle != null) {
            // The root lookup is not null-checked, so any layout reaching this path with a "list"
            // style is expected to contain ae_component_placesmap_root.
            itemView.findViewById<View>(R.id.ae_component_placesmap_root).setLayoutParamsAndPaddings(listStyle)
        }

        // Only the single variant styles an individual item row. The multiple layout gets just the
        // root styling from "list".
        if(layoutName == "_default_single") {
            val itemStyle = style["listItem"]
            if(itemStyle != null) {
                val itemLayout = itemView.findViewById<View>(R.id.rlayout_place_item)
                DefaultPlacesMap.setDefaultSingleItem(editorKey, itemLayout, itemStyle)
            }
        }
    }

    private fun applyPlacesMapText(itemView: View, style: Map<String, Map<String, Any>>) {

        val textStyle = style["text"]
        if (textStyle != null) {
            // In the text layouts the list style sits under "text" (style["text"]["list"]), so a
            // top-level "list" entry is ignored on this path.
            val listStyle = textStyle.getSubAttrs("list")
            if (listStyle != null) {
                itemView.findViewById<View>(R.id.ae_component_placesmap_root).setLayoutParamsAndPaddings(listStyle)
            }
        }
    }
}
