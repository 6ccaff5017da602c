/*
 * Returns the same webtoon layout resource for every component type, layout name and meta, all of
 * which are ignored. This class does not override apply.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class CircleWebtoon : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        val layoutResId = R.layout.se_ct_component_webtoon

        return layoutResId
    }
}
