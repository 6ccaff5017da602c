/*
 * Applies theme styles to an image component's caption field and its layered menu toolbar. apply
 * hands off to applyImageMeta in the companion object, which CircleImageGroup also calls, so
 * single images and image groups share the same styling. Each style section is optional and
 * skipped when absent. When a section is present, its view is looked up by id and used without a
 * null check, so the layout must contain it.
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

class CircleImage : ComponentMetaManager {

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        applyImageMeta(
            editorKey,
            itemView,
            style
        )
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?
    ): Int {
        return R.layout.se_ct_component_image_circle
    }

    companion object {

        fun applyImageMeta(
            editorKey: EditorKey,
            itemView: View,
            style: Map<String, Map<String, Any>>
        ) {
            // The caption section sets layout params and paddings, alignment, font and placeholder
            // colors on the same BackgroundEditText, in that order.
            style["caption"]?.let { caption ->
                val editText = itemView.findViewById<BackgroundEditText>(R.id.caption)
                editText.setLayoutParamsAndPaddings(caption)

                // textAlign is passed as is, possibly null, for applyTextAlignment to interpret.
                applyTextAlignment(editText, caption["textAlign"])

                caption.getSubAttrs("font")?.let {
                    editText.setCustomTextStyle(it, editorKey, "image")
                }

                // Placeholder settings style the hint: fontColor becomes the hint text color, and
                // backgroundColor goes to setColorIfPresent through the hintBackgroundColor
                // property reference.
                caption.getSubAttrs("placeholder")?.let {
                    (it["fontColor"] as? String)?.let { color ->
                        editText.setHintTextColor(Color.parseColor(color))
                    }

                    editText::hintBackgroundColor.setColorIfPresent(it["backgroundColor"])
                }
            }

            // The layered menu toolbar takes only layout params and paddings; no colors or fonts
            // are read from this section.
            style["layeredMenu"]?.let { layeredMenu ->
                itemView.findViewById<View>(R.id.fl_layer_toolbar).setLayoutParamsAndPaddings(layeredMenu)
            }
        }
    }
}
