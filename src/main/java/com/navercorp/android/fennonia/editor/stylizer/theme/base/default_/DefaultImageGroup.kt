/*
 * Styles image group components with the same caption and toolbar rules as a single image, and
 * picks a layout by the group's layout name.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class DefaultImageGroup: ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        DefaultImage.applyImageMeta(editorKey, itemView, style, layoutName)
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?,
    ): Int {
        // Only "slide" and "collage" have layouts. Any other name, such as "grid", falls through
        // null to the unknown component layout.
        val layoutRes = when (layout) {
            "slide" -> R.layout.se_ct_component_imagegroup_slide_default
            "collage" -> R.layout.se_ct_component_imagegroup_collage_default
            else -> null
        } ?: R.layout.se_ct_component_unknown

        return layoutRes
    }
}
