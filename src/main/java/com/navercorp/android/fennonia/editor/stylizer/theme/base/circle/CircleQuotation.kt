/*
 * Picks a circle-themed quotation layout and styles its body text, source text and outer container
 * from a nested style map. getLayoutResId lets a "subLayout" type in the component meta override
 * the requested layout name, so the resource can differ from the name the caller passed. apply
 * looks up each view nullably and skips any the inflated layout lacks, so one method serves both
 * quotation layouts. For each text field the font is applied before layout parameters and
 * paddings.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class CircleQuotation : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // Follows componentMeta layout, then "subLayout", then "type". A missing meta or entry, or
        // a non-String type, leaves the original name in use. For example, layout "x" whose
        // subLayout type is "quotation_line" resolves to the line layout.
        val subLayoutType = componentMeta?.getLayout(layout)?.get("subLayout")?.get("type") as? String
        @Suppress("NAME_SHADOWING") val layout = subLayoutType ?: layout

        val layoutResId = when (layout) {
            "default" -> R.layout.se_ct_component_quotation_default_circle
            "quotation_line" -> R.layout.se_ct_component_quotation_line_circle
            else -> R.layout.se_ct_component_unknown
        }

        return layoutResId
    }

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        // A null result means the layout has no body field, and body styling is skipped.
        val valueText = itemView.findViewById<BackgroundEditText>(R.id.valueText)

        if (valueText != null) {
            val bodyStyle = style["body"]
            if (bodyStyle != null) {
                val fontStyle = bodyStyle.getSubAttrs("font")
                if (fontStyle != null) {
                    valueText.setCustomTextStyle(fontStyle, editorKey, "quotation")
                }
                valueText.setLayoutParamsAndPaddings(bodyStyle)
            }
        }

        val sourceText = itemView.findViewById<BackgroundEditText>(R.id.sourceText)

        if (sourceText != null) {
            val sourceStyle = style["source"]
            if (sourceStyle != null) {
                val fontStyle = sourceStyle.getSubAttrs("font")
                if (fontStyle != null) {
                    sourceText.setCustomTextStyle(fontStyle, editorKey, "quotation")
                }
                sourceText.setLayoutParamsAndPaddings(sourceStyle)
            }
        }

        // Unlike the heading lookups in the other circle themes, the container may be absent
        // without harm.
        val quoteContainer = itemView.findViewById<View>(R.id.quote_container)

        if (quoteContainer != null) {
            val containerStyle = style["wrapper"]
            if (containerStyle != null) {
                // The container takes its layout parameters from the "outer" sub-map of "wrapper",
                // not from "wrapper" itself. Other keys under "wrapper" are not read here.
                val outerStyle = containerStyle.getSubAttrs("outer")
                if (outerStyle != null) {
                    quoteContainer.setLayoutParamsAndPaddings(outerStyle)
                }
            }
        }
    }
}
