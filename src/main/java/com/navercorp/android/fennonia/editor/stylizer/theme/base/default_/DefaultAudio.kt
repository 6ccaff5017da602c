/*
 * Styles the default audio component's item view from a theme style map keyed by section name. The
 * "wrapper" section colours the solid background and border views and insets the solid background
 * by the border width. The "fileName" section's font sub-attributes style the file name text.
 * Views are looked up as nullable, so a missing view or section skips only its own step.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import android.view.View
import android.view.ViewGroup

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextColor
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.toPxOrNull
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs
import com.navercorp.fennonia.core.view.SETextView

class DefaultAudio: ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        style["wrapper"]?.let { wrapperStyle ->
            itemView.findViewById<View?>(R.id.bg_solid)?.also { bgSolid ->
                val alpha = (wrapperStyle["backgroundColorAlpha"] as? Number)?.toFloat()
                // The alpha and colour string go to applyTextColor, with the view's
                // setBackgroundColor as the target setter.
                applyTextColor(alpha, wrapperStyle["backgroundColor"] as? String, bgSolid::setBackgroundColor)

                (wrapperStyle["borderWidth"])?.apply {
                    val borderWidth = toPxOrNull(this)?.toInt()
                    borderWidth?.let {
                        val marginLayoutParams = bgSolid.layoutParams as ViewGroup.MarginLayoutParams
                        // The same margin is set on all four sides. For example, a borderWidth
                        // that converts to 2.7 px becomes 2 after toInt, giving setMargins(2, 2,
                        // 2, 2). bg_solid's layout params must be MarginLayoutParams, or the cast
                        // throws.
                        marginLayoutParams.setMargins(borderWidth, borderWidth, borderWidth, borderWidth)
                    }
                }
            }

            itemView.findViewById<View?>(R.id.bg_border)?.also { bgBorder ->
                val alpha = (wrapperStyle["borderColorAlpha"] as? Number)?.toFloat()
                applyTextColor(alpha, wrapperStyle["borderColor"] as? String, bgBorder::setBackgroundColor)
            }
        }

        itemView.findViewById<SETextView?>(R.id.filename)?.also { filename ->
            style["fileName"]?.getSubAttrs("font")
                ?.also { filename.setCustomTextStyle(it, editorKey, "file") }
        }
    }

    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // The arguments are not consulted, so every call returns this one layout.
        return R.layout.se_ct_component_audio_default
    }
}
