/*
 * Picks the layout for open graph link components from the layout name, always choosing a light
 * theme variant.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class DefaultOglink: ComponentMetaManager {
    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?,
    ): Int {
        // Any name other than "text" or "image" maps to the unknown component layout.
        val layoutRes = when (layout) {
            "text" -> R.layout.se_ct_component_oglink_text_light_theme
            "image" -> R.layout.se_ct_component_oglink_image_light_theme
            else -> null
        } ?: R.layout.se_ct_component_unknown

        return layoutRes
    }
}
