/*
 * Supplies only the webtoon layout resource and returns it for any ctype, layout or componentMeta.
 * apply is not overridden, so the interface's default is used.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class DefaultWebtoon() : ComponentMetaManager {
    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?,
    ): Int {
        return R.layout.se_ct_component_webtoon
    }
}
