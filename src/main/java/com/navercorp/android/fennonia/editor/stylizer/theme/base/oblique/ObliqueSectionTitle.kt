/*
 * Styles the section-title component. apply reads only the "heading" group of the style map and
 * pushes its layout, font, background, alignment and placeholder settings onto the heading
 * BackgroundEditText. getLayoutResId chooses which section-title layout the view is inflated from,
 * and apply then relies on that view holding R.id.et_sectiontitle_heading.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import android.graphics.Color
import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class ObliqueSectionTitle : ComponentMetaManager {

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        // Without a heading group apply returns before any lookup, so the view keeps whatever its
        // layout set.
        val heading= style["heading"] ?: return
        // The lookup is not null-checked, so the view passed in must contain this id.
        val editText = itemView.findViewById<BackgroundEditText>(R.id.et_sectiontitle_heading)

        editText.setLayoutParamsAndPaddings(heading)

        val headingFont = heading.getSubAttrs("font")
        if (headingFont != null) {
            // The font map is forwarded only when present, with "sectionTitle" as the component
            // key.
            editText.setCustomTextStyle(headingFont, editorKey, "sectionTitle")
        }

        // backgroundColor
        heading["backgroundColor"]?.let {
            // An Int or a color string backgroundColor is applied; any other type is ignored.
            // A malformed string makes Color.parseColor throw.
            if (it is Int) {
                editText.setBackgroundColor(it)
            } else if (it is String) {
                editText.setBackgroundColor(Color.parseColor(it))
            }
        }

        // textAlign
        applyTextAlignment(editText, heading["textAlign"])

        // Placeholder fontColor is applied only when it is a String, so an Int is skipped, unlike
        // the backgroundColor above. A malformed string throws from Color.parseColor.
        heading.getSubAttrs("placeholder")?.let {
            (it["fontColor"] as? String)?.let { fontColor ->
                editText.setHintTextColor(Color.parseColor(fontColor))
            }
            // The bound property reference hands the write of hintBackgroundColor to
            // setColorIfPresent together with the raw placeholder value.
            editText::hintBackgroundColor.setColorIfPresent(it["backgroundColor"])
        }
    }

    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // Both "heading1" and "default" map to the heading1 layout. Any other name, for example
        // "heading3", falls back to the unknown-component layout.
        return when (layout) {
            "heading1" -> R.layout.se_ct_component_sectiontitle_heading1_oblique
            "heading2" -> R.layout.se_ct_component_sectiontitle_heading2_oblique
            "default" -> R.layout.se_ct_component_sectiontitle_heading1_oblique
            else -> R.layout.se_ct_component_unknown
        }
    }
}
