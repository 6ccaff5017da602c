/*
 * Styles the default file component's views from a theme style map and supplies its one fixed
 * layout. apply reads the "wrapper" entry to color the bg_solid and bg_border views and to inset
 * bg_solid by the border width. It then reads the "fileName" entry's font for the filename text.
 * Each step is skipped when its style entry or its view is absent.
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

class DefaultFile: ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        val wrapperAttrs = style["wrapper"]
        wrapperAttrs?.let {
            // The background color and its alpha come from the wrapper entry, and any color int
            // that applyTextColor passes to the lambda paints this view.
            itemView.findViewById<View?>(R.id.bg_solid)?.let { bgFile ->
                applyTextColor(
                    (wrapperAttrs["backgroundColorAlpha"] as? Number)?.toFloat(),
                    wrapperAttrs["backgroundColor"] as? String?,
                ) {
                    bgFile.setBackgroundColor(it)
                }

                // Insets bg_solid by the border width on all four sides, truncated to whole
                // pixels. For example, a width that converts to 2.6 px gives 2 px margins. The
                // cast requires the view's layout params to be MarginLayoutParams.
                wrapperAttrs["borderWidth"]?.let { borderWidth ->
                    toPxOrNull(borderWidth)?.toInt()?.let { borderSize ->
                        (bgFile.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                            borderSize, borderSize, borderSize, borderSize
                        )
                    }
                }
            }

            itemView.findViewById<View?>(R.id.bg_border)?.let { bgFile ->
                applyTextColor(
                    (wrapperAttrs["borderColorAlpha"] as? Number)?.toFloat(),
                    wrapperAttrs["borderColor"] as? String?,
                ) {
                    bgFile.setBackgroundColor(it)
                }
            }
        }

        itemView.findViewById<SETextView?>(R.id.filename)?.let { tvFileName ->
            style["fileName"]?.getSubAttrs("font")?.let {
                tvFileName.setCustomTextStyle(it, editorKey, "file")
            }
        }
    }

    /**
     * Every argument is ignored, so the file component always gets this single layout.
     */
    override fun getLayoutResId(
        ctype: String, layout: String, componentMeta: ComponentMeta?,
    ): Int = R.layout.se_ct_component_file_default
}
