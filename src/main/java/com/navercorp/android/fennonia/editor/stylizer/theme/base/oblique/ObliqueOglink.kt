/*
 * Picks the oglink layout by layout name: "text" and "image" get their dark-theme variants and any
 * other name gets the unknown-component layout. No styling method is overridden.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class ObliqueOglink : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        return when (layout) {
            "text" -> R.layout.se_ct_component_oglink_text_dark_theme
            "image" -> R.layout.se_ct_component_oglink_image_dark_theme
            else -> R.layout.se_ct_component_unknown
        }
    }
}
