/*
 * Supplies one circle-themed video layout for any layout name and styles two parts of it: the
 * caption EditText from "caption" and the layered toolbar container from "layeredMenu". Each part
 * is handled only when its style entry exists. Neither lookup is null-checked, so the layout must
 * contain caption and fl_layer_toolbar whenever those entries are present. Caption styling runs
 * layout, alignment, font, then placeholder colours.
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

class CircleVideo : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        val layoutResId = R.layout.se_ct_component_video_circle

        return layoutResId
    }

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        // caption
        val captionStyle = style["caption"]
        if (captionStyle != null) {
            val caption = itemView.findViewById<BackgroundEditText>(R.id.caption)
            caption.setLayoutParamsAndPaddings(captionStyle)

            // textAlign
            applyTextAlignment(caption, captionStyle["textAlign"])

            // font
            val fontStyle = captionStyle.getSubAttrs("font")
            if (fontStyle != null) {
                caption.setCustomTextStyle(fontStyle, editorKey, "video")
            }

            // placeholder
            val placeholderStyle = captionStyle.getSubAttrs("placeholder")
            if (placeholderStyle != null) {
                // The placeholder font colour must be a String for Color.parseColor, which throws
                // on an unrecognised format. A value of another type is skipped.
                val fontColor = placeholderStyle["fontColor"] as? String
                if (fontColor != null) {
                    caption.setHintTextColor(Color.parseColor(fontColor))
                }

                val backgroundPlaceholderColor = placeholderStyle["backgroundColor"]
                // The background value goes through untyped, with the hintBackgroundColor property
                // reference as the assignment target.
                caption::hintBackgroundColor.setColorIfPresent(backgroundPlaceholderColor)
            }
        }

        // layeredMenu
        val layeredMenuStyle = style["layeredMenu"]
        if (layeredMenuStyle != null) {
            itemView.findViewById<View>(R.id.fl_layer_toolbar).setLayoutParamsAndPaddings(layeredMenuStyle)
        }
    }
}
