/*
 * Maps oembed components to one fixed layout whatever ctype, layout name or meta is passed; no
 * styling method is overridden here.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class ObliqueOembed : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        return R.layout.se_ct_component_oembed
    }
}
