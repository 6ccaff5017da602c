/*
 * Styles the default image component's caption and layer toolbar from a theme style map and maps
 * the component to one fixed layout. The styling lives in the companion's applyImageMeta, which
 * DefaultImageGroup calls as well. Each part runs only when its style entry exists.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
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

class DefaultImage: ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        applyImageMeta(editorKey, itemView, style, layoutName)
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?,
    ): Int {
        return R.layout.se_ct_component_image_default
    }

    companion object {
        /**
         * Alignment uses absolute Gravity.LEFT and Gravity.RIGHT, which the RtlHardcoded lint
         * check would otherwise flag.
         */
        @SuppressLint("RtlHardcoded")
        fun applyImageMeta(
            editorKey: EditorKey,
            itemView: View,
            style: Map<String, Map<String, Any>>,
            layoutName: String
        ) {
            style["caption"]?.let { captionAttrs ->

                val caption = itemView.findViewById<BackgroundEditText>(R.id.caption)
                caption.setLayoutParamsAndPaddings(captionAttrs)
                // Maps "left", "center" and "right" to gravity. seAlignment receives the raw
                // string for any value, so "justify", for example, keeps the old gravity but is
                // still stored.
                val textAlignment = captionAttrs["textAlign"] as? String?
                textAlignment?.let { alignment ->
                    // Unknown alignments keep the current gravity
                    caption.gravity = when (alignment) {
                        "left" -> Gravity.LEFT
                        "center" -> Gravity.CENTER
                        "right" -> Gravity.RIGHT
                        else -> caption.gravity
                    }
                    caption.seAlignment = alignment
                }
                captionAttrs.getSubAttrs("font")?.let {
                    caption.setCustomTextStyle(it, editorKey, "image")
                }
                // Placeholder styling targets the hint. placeholder.font.fontColor sets the hint
                // text color through Color.parseColor, which throws on a malformed string.
                // placeholder.backgroundColor goes to hintBackgroundColor through
                // setColorIfPresent.
                captionAttrs.getSubAttrs("placeholder")?.let { placeholderAttrs ->
                    placeholderAttrs.getSubAttrs("font")?.let {
                        (it["fontColor"] as? String)?.let { fontColor ->
                            caption.setHintTextColor(Color.parseColor(fontColor))
                        }
                    }
                    (caption::hintBackgroundColor).setColorIfPresent(placeholderAttrs["backgroundColor"])
                }
            }

            // The layeredMenu entry only sets the layout params and padding of the
            // fl_layer_toolbar view.
            style["layeredMenu"]?.let {
                itemView.findViewById<View>(R.id.fl_layer_toolbar).setLayoutParamsAndPaddings(it)
            }
        }
    }
}
