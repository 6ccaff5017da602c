/*
 * Styles image groups with the same caption and layered-menu rules as CircleImage, and picks the
 * layout from the layout name.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class CircleImageGroup : ComponentMetaManager {

    override fun apply(editorKey: EditorKey,
                       itemView: View,
                       style: Map<String, Map<String, Any>>,
                       layoutName: String) {
        // layoutName is not forwarded, so collage and slide layouts are styled the same way.
        CircleImage.applyImageMeta(
            editorKey,
            itemView,
            style
        )
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?
    ): Int {
        // "collage" gives the collage layout and "slide" gives the slide layout; any other name,
        // including an empty or misspelled one, falls back to the unknown-component layout.
        return when (layout) {
            "collage" -> R.layout.se_ct_component_imagegroup_collage_default
            "slide" -> R.layout.se_ct_component_imagegroup_slide_default
            else -> R.layout.se_ct_component_unknown
        }
    }

}
