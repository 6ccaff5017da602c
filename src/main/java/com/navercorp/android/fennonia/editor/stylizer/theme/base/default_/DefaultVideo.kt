/*
 * Styles a video component's caption field and layered menu container from a theme style map, and
 * names one fixed layout for every request. apply reads only the "caption" and "layeredMenu"
 * entries. A missing entry, or a missing sub-entry within caption, skips its step and leaves the
 * view as inflated.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import com.navercorp.android.fennonia.editor.utils.BindingAdapters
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

class DefaultVideo() : ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        style["caption"]?.let {
            val caption = itemView.findViewById<BackgroundEditText>(R.id.caption)
            caption.setLayoutParamsAndPaddings(it)

            (it["textAlign"] as? String)?.let { align ->
                caption.gravity = when (align) {
                    "center" -> Gravity.CENTER
                    "left" -> Gravity.LEFT
                    "right" -> Gravity.RIGHT
                    else -> caption.gravity
                }
                BindingAdapters.setSeAlignment(caption, align)
            }

            (it.getSubAttrs("font"))?.let {
                caption.setCustomTextStyle(it, editorKey, "video")
            }

            (it.getSubAttrs("placeholder"))?.let {
                (it["fontColor"] as? String)?.let {
                    caption.setHintTextColor(Color.parseColor(it))
                }
                (caption::hintBackgroundColor).setColorIfPresent(it["backgroundColor"])
            }
        }

        style["layeredMenu"]?.let {
            val layeredMenu = itemView.findViewById<View>(R.id.fl_layer_toolbar)
            layeredMenu.setLayoutParamsAndPaddings(it)
        }
    }

    /**
     * Ignores all three arguments and always returns the same layout.
     */
    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?,
    ): Int {
        return R.layout.se_ct_component_video_default
    }
}
