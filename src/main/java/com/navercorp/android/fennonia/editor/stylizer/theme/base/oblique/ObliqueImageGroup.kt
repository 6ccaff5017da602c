/*
 * Styles image group components by reusing ObliqueImage.applyImageMeta, so caption and layer
 * toolbar rules match those of single images, and chooses a layout by layout name.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class ObliqueImageGroup : ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        ObliqueImage.applyImageMeta(editorKey, itemView, style, layoutName)
    }

    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // Only "slide" and "collage" have layouts here, and any other name falls back to the
        // unknown-component layout. apply styles the same way for every layout.
        return when (layout) {
            "slide" -> R.layout.se_ct_component_imagegroup_slide_default
            "collage" -> R.layout.se_ct_component_imagegroup_collage_default
            else -> R.layout.se_ct_component_unknown
        }
    }
}
