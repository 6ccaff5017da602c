/*
 * Styles an audio component. Fixed tints go on the play button background and icon first. Then the
 * "wrapper" style colors the solid and border backgrounds and sets the border width, and the
 * "fileName" style sets the filename font. Every view lookup is null-safe, so a layout that lacks
 * a view skips that step.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextColor
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.toPxOrNull
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs
import com.navercorp.fennonia.core.view.SETextView

class ObliqueAudio : ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        // These two tints are constants applied on every call, whatever the style map holds, so a
        // theme cannot change them through apply.
        val bgSolidColor = "#c2f3ff"
        val bgSolidTintList = ColorStateList.valueOf(
            Color.parseColor(bgSolidColor)
        )
        itemView.findViewById<ImageView>(R.id.audio_play_bg)?.imageTintList = bgSolidTintList

        val bgIconColor = "#222222"
        val bgIconTintList = ColorStateList.valueOf(
            Color.parseColor(bgIconColor)
        )
        itemView.findViewById<ImageView>(R.id.audio_play_icon)?.imageTintList = bgIconTintList

        style["wrapper"]?.let {
            itemView.findViewById<View>(R.id.bg_solid)?.let { bgSolid ->
                applyTextColor(
                    (it["backgroundColorAlpha"] as? Number)?.toFloat(),
                    it["backgroundColor"] as? String,
                    bgSolid::setBackgroundColor,
                )

                // The border width is converted to pixels and truncated to Int, so 2.7 becomes 2,
                // and bg_solid is then inset by that amount on all four sides. The cast needs
                // bg_solid's layout params to be MarginLayoutParams and throws ClassCastException
                // otherwise.
                toPxOrNull(it["borderWidth"])?.toInt()?.let { width ->
                    (bgSolid.layoutParams as ViewGroup.MarginLayoutParams)
                        .setMargins(width, width, width, width)
                }
            }

            itemView.findViewById<View>(R.id.bg_border)?.let { bgBorder ->
                applyTextColor(
                    (it["borderColorAlpha"] as? Number)?.toFloat(),
                    it["borderColor"] as? String,
                    bgBorder::setBackgroundColor,
                )
            }
        }

        // Font styling runs only when the filename view exists and the style has a fileName entry
        // with a font sub-map inside it.
        itemView.findViewById<SETextView?>(R.id.filename)?.let { filename ->
            style["fileName"]?.let {
                (it.getSubAttrs("font"))?.let {
                    filename.setCustomTextStyle(it, editorKey, "file")
                }
            }
        }
    }

    /**
     * Returns the same layout whatever arguments it receives.
     */
    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?,
    ): Int {
        return R.layout.se_ct_component_audio_default
    }
}
