/*
 * Supplies the layout for oembed components, returning the same layout whatever the component
 * type, layout name or meta.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class DefaultOembed: ComponentMetaManager {
    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?,
    ): Int {
        return R.layout.se_ct_component_oembed
    }
}
