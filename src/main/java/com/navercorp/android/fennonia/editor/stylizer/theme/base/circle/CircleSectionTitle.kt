/*
 * Chooses a circle-themed section title layout and styles its heading EditText from the "heading"
 * entry of the style map. When that entry is absent, apply returns without touching the view.
 * Otherwise it applies layout parameters, font, background colour, text alignment and placeholder
 * colours, in that order. The heading lookup is not null-checked, so any layout apply runs against
 * with a heading style must contain et_sectiontitle_heading.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.graphics.Color
import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class CircleSectionTitle : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // "default" and "heading1" share one resource, so a component with no explicit heading
        // level renders as heading1. Unlisted names fall back to the unknown layout.
        val layoutResId = when (layout) {
            "default" -> R.layout.se_ct_component_sectiontitle_heading1_circle
            "heading1" -> R.layout.se_ct_component_sectiontitle_heading1_circle
            "heading2" -> R.layout.se_ct_component_sectiontitle_heading2_circle
            else -> R.layout.se_ct_component_unknown
        }

        return layoutResId
    }

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        val headingStyle = style["heading"] ?: return
        val headingEditText = itemView.findViewById<BackgroundEditText>(R.id.et_sectiontitle_heading)
        headingEditText.setLayoutParamsAndPaddings(headingStyle)

        // font
        val fontStyle = headingStyle.getSubAttrs("font")
        if (fontStyle != null) {
            headingEditText.setCustomTextStyle(fontStyle, editorKey, "sectionTitle")
        }

        // backgroundColor
        val backgroundColor = headingStyle["backgroundColor"] as? Int
        if (backgroundColor != null) {
            headingEditText.setBackgroundColor(backgroundColor)
        }
        (headingStyle["backgroundColor"] as? String)?.let {
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
            // which would abort the remaining styling steps.
            headingEditText.setBackgroundColor(Color.parseColor(it))
        }

        // textAlign
        applyTextAlignment(headingEditText, headingStyle["textAlign"])

        // placeholder
        val placeholderStyle = headingStyle.getSubAttrs("placeholder")
        if (placeholderStyle != null){
            // Only a String fontColor is honoured here. An Int value is ignored, unlike the
            // heading backgroundColor above.
            val fontColor = placeholderStyle["fontColor"] as? String
            if (fontColor != null) {
                headingEditText.setHintTextColor(Color.parseColor(fontColor))
            }

            val backgroundPlaceholderColor = placeholderStyle["backgroundColor"]
            // The raw value is passed without a type check, together with a reference to the
            // hintBackgroundColor property that setColorIfPresent assigns through.
            headingEditText::hintBackgroundColor.setColorIfPresent(backgroundPlaceholderColor)
        }
    }
}
