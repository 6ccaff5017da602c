/*
 * Maps a places-map component's layout name to a layout resource and then styles the inflated view
 * from a theme style map. The names form a "default" family and a "map_text" family, and each
 * family has a single-item variant whose name starts with an underscore. apply uses the same names
 * to decide which style keys to read. The default family reads the top-level "list" entry, and its
 * single variant also reads "listItem"; the map-text family reads "list" nested under "text".
 * setDefaultSingleItem lives in the companion object, so item styling can be called without an
 * instance.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import android.view.View
import android.widget.TextView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class DefaultPlacesMap : ComponentMetaManager {
    /**
     * Names are matched exactly, and any other name falls back to the unknown-component layout.
     */
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        return when (layout) {
            "default" -> R.layout.se_ct_component_placesmap_multiple_default
            "_default_single" -> R.layout.se_ct_component_placesmap_single_default_default
            "map_text" -> R.layout.se_ct_component_placesmap_multiple_text_default
            "_map_text_single" -> R.layout.se_ct_component_placesmap_single_text_default
            else -> R.layout.se_ct_component_unknown
        }
    }

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        // Both map-text variants share one styling path; every other name, unknown ones included,
        // takes the default path.
        if (layoutName == "map_text" || layoutName == "_map_text_single") {
            applyPlacesMapText(itemView, style)
        } else {
            applyPlacesMapDefault(editorKey, itemView, style, layoutName)
        }
    }

    private fun applyPlacesMapDefault(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        style["list"]?.let {
            val placesMapLayout = itemView.findViewById<View>(R.id.ae_component_placesmap_root)
            placesMapLayout.setLayoutParamsAndPaddings(it)
        }

        // Only the single-item default layout gets per-item styling, so for "default" the
        // "listItem" entry is ignored.
        if (layoutName == "_default_single") {
            style["listItem"]?.let {
                val placesMapItem = itemView.findViewById<View>(R.id.rlayout_place_item)
                setDefaultSingleItem(editorKey, placesMapItem, it)
            }
        }
    }

    private fun applyPlacesMapText(itemView: View, style: Map<String, Map<String, Any>>) {
        style["text"]?.let {
            // For map-text layouts the list box sits one level deeper, at style["text"]["list"],
            // unlike the top-level "list" read by the default path.
            it.getSubAttrs("list")?.let { listAttrs ->
                val placesMapTextLayout = itemView.findViewById<View>(R.id.ae_component_placesmap_root)
                placesMapTextLayout.setLayoutParamsAndPaddings(listAttrs)
            }
        }
    }

    companion object {
        /**
         * Applies the box attributes in itemAttrs to the item root. Then, for each of "title" and
         * "address" that is present, it applies the optional "font" before that sub-map's own
         * layout attributes. A missing sub-map leaves its text view untouched.
         */
        fun setDefaultSingleItem(editorKey: EditorKey, itemView: View, itemAttrs: Map<String, Any>) {
            itemView.setLayoutParamsAndPaddings(itemAttrs)
            // set title
            itemAttrs.getSubAttrs("title")?.let {
                val titleTextView = itemView.findViewById<TextView>(R.id.place_name)
                it.getSubAttrs("font")?.let { fontAttrs ->
                    titleTextView.setCustomTextStyle(fontAttrs, editorKey, "placesMap")
                }
                titleTextView.setLayoutParamsAndPaddings(it)
            }
            // set address
            itemAttrs.getSubAttrs("address")?.let {
                val addressTextView = itemView.findViewById<TextView>(R.id.place_address)
                it.getSubAttrs("font")?.let { fontAttrs ->
                    addressTextView.setCustomTextStyle(fontAttrs, editorKey, "placesMap")
                }
                addressTextView.setLayoutParamsAndPaddings(it)
            }
        }
    }
}
