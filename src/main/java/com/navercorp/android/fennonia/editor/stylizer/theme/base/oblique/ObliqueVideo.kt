/*
 * Styles the video component from two optional style groups, each handled on its own so either may
 * be absent. "caption" sets layout, alignment, font and placeholder colours on the caption
 * BackgroundEditText. "layeredMenu" sets layout params and paddings on the layer toolbar frame.
 * getLayoutResId returns one layout whatever its arguments.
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

class ObliqueVideo : ComponentMetaManager {

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        style["caption"]?.let { caption ->
            val editText = itemView.findViewById<BackgroundEditText>(R.id.caption)
            editText.setLayoutParamsAndPaddings(caption)

            // textAlign
            applyTextAlignment(editText, caption["textAlign"])

            // font
            caption.getSubAttrs("font")?.let {
                // "video" is the component key passed to setCustomTextStyle for the caption text.
                editText.setCustomTextStyle(it, editorKey, "video")
            }

            // This works as in the section title: a String fontColor is parsed, so a malformed one
            // throws, and any other type is skipped.
            caption.getSubAttrs("placeholder")?.let {
                (it["fontColor"] as? String)?.let { fontColor ->
                    editText.setHintTextColor(Color.parseColor(fontColor))
                }
                editText::hintBackgroundColor.setColorIfPresent(it["backgroundColor"])
            }
        }

        style["layeredMenu"]?.let {
            // It is typed as a plain View because only layout params and paddings are set on it.
            val frameLayout = itemView.findViewById<View>(R.id.fl_layer_toolbar)
            frameLayout.setLayoutParamsAndPaddings(it)
        }
    }

    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        return R.layout.se_ct_component_video_oblique
    }
}
