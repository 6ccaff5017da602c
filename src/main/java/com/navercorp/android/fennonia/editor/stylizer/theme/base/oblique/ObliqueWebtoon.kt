/*
 * Supplies only the webtoon layout for every ctype and layout. No apply override is declared in
 * this class.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class ObliqueWebtoon : ComponentMetaManager {

    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        return R.layout.se_ct_component_webtoon
    }
}
