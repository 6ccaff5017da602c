/*
 * Gives every text component the same circle-themed layout, whatever layout name or meta is
 * passed. apply styles only the "font" sub-map of the "body" entry, tagged "text", on the text
 * field. A missing view, body style or font leaves the view unchanged.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class CircleText : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        val layoutResId = R.layout.se_ct_component_text_circle

        return layoutResId
    }

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        val valueText = itemView.findViewById<BackgroundEditText>(R.id.text)

        if (valueText != null) {
            val bodyStyle = style["body"]
            // Unlike the quotation body, no layout parameters or paddings are applied from "body";
            // only its font is used.
            if (bodyStyle != null) {
                val fontStyle = bodyStyle.getSubAttrs("font")
                if (fontStyle != null) {
                    valueText.setCustomTextStyle(fontStyle, editorKey, "text")
                }
            }
        }
    }
}
