/*
 * Handles oglink components: styling is left to the ComponentMetaManager default, and the layout
 * is chosen from the layout name.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class CircleOglink : ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        super.apply(editorKey, itemView, style, layoutName)
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?
    ): Int {
        // Only "text" and "image" map to real layouts, both light-theme variants; any other name,
        // such as "card", yields the unknown-component layout.
        return when(layout) {
            "text" -> R.layout.se_ct_component_oglink_text_light_theme
            "image" -> R.layout.se_ct_component_oglink_image_light_theme
            else -> R.layout.se_ct_component_unknown
        }

    }
}
