/*
 * Styles an image component's caption and layer toolbar from theme style maps, and always picks
 * the same oblique image layout. The styling lives in a companion function so that
 * ObliqueImageGroup can reuse it without an instance, and apply just forwards to it. Each style
 * section is optional, and a missing section leaves the matching view untouched.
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

class ObliqueImage() : ComponentMetaManager {
    companion object {
        /**
         * Reads two top-level sections of style: "caption" drives the caption edit text's layout,
         * alignment, font and placeholder look, and "layeredMenu" drives the layer toolbar's
         * layout params and paddings. A view is looked up only when its section exists.
         */
        fun applyImageMeta(
            editorKey: EditorKey,
            itemView: View,
            style: Map<String, Map<String, Any>>,
            layoutName: String,
        ) {
            style["caption"]?.let { caption ->
                val captionTextView =
                    itemView.findViewById<BackgroundEditText>(R.id.caption)
                captionTextView.setLayoutParamsAndPaddings(caption)
                applyTextAlignment(captionTextView, caption["textAlign"])

                caption.getSubAttrs("font")?.let { font ->
                    captionTextView.setCustomTextStyle(font, editorKey, "image")
                }

                caption.getSubAttrs("placeholder")?.let { placeholder ->
                    (placeholder["fontColor"] as? String)?.let {
                        captionTextView.setHintTextColor(Color.parseColor(it))
                    }
                    (captionTextView::hintBackgroundColor).setColorIfPresent(placeholder["backgroundColor"])
                }
            }

            style["layeredMenu"]?.let {
                itemView.findViewById<View>(R.id.fl_layer_toolbar).setLayoutParamsAndPaddings(it)
            }
        }
    }

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        applyImageMeta(editorKey, itemView, style, layoutName)
    }

    /**
     * Ignores all of its arguments.
     */
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        return R.layout.se_ct_component_image_oblique
    }
}
