/*
 * Chooses a section-title layout by heading level and styles the heading edit text from the
 * "heading" style entry, where "default" maps to the same layout as "heading1". apply sets box
 * layout first, then font, background colour, alignment and placeholder colours. Each of these is
 * applied only when its key is present with a usable type.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import com.navercorp.android.fennonia.editor.utils.BindingAdapters
import android.graphics.Color
import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class DefaultSectionTitle : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        return when (layout) {
            "heading1" -> R.layout.se_ct_component_sectiontitle_heading1_default
            "heading2" -> R.layout.se_ct_component_sectiontitle_heading2_default
            "default" -> R.layout.se_ct_component_sectiontitle_heading1_default
            else -> R.layout.se_ct_component_unknown
        }
    }

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        style["heading"]?.let {
            val heading = itemView.findViewById<BackgroundEditText>(R.id.et_sectiontitle_heading)
            heading.setLayoutParamsAndPaddings(it)
            it.getSubAttrs("font")?.let { fontAttrs ->
                heading.setCustomTextStyle(fontAttrs, editorKey, "sectionTitle")
            }
            (it["backgroundColor"] as? Int)?.apply {
                heading.setBackgroundColor(this)
            }
            (it["backgroundColor"] as? String)?.apply {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as an unknown colour name.
                heading.setBackgroundColor(Color.parseColor(this))
            }
            (it["textAlign"] as? String)?.apply {
                BindingAdapters.setSeAlignment(heading, this)
            }

            // Placeholder styling covers the hint text colour and the view's hintBackgroundColor
            // property, and either key may be missing on its own.
            it.getSubAttrs("placeholder")?.let { placeholder ->
                (placeholder["fontColor"] as? String)?.let { fontColor ->
                    heading.setHintTextColor(Color.parseColor(fontColor))
                }
                // The raw value is handed over unchecked, unlike fontColor above, which must first
                // be a String.
                heading::hintBackgroundColor.setColorIfPresent(placeholder["backgroundColor"])
            }
        }
    }
}
