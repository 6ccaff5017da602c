/*
 * Styles the plain text component: every layout name maps to one text layout, and apply sets only
 * the font from style["body"] on the view with id text. Other body attributes such as box layout
 * are not applied here, unlike the other default components.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class DefaultText : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int = R.layout.se_ct_component_text_default

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        // A missing view, a missing "body" entry or a missing "font" entry each leave the view as
        // it is.
        itemView.findViewById<BackgroundEditText>(R.id.text)?.let { view ->
            style["body"]?.let {
                it.getSubAttrs("font")?.let { fontAttrs ->
                    view.setCustomTextStyle(fontAttrs, editorKey, "text")
                }
            }
        }
    }
}
