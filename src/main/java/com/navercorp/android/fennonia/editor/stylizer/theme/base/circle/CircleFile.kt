/*
 * Styles a file component by reading the theme's style map, keyed by section names such as
 * "wrapper" and "fileName", and pushing values onto views found by id inside the row view. apply
 * forwards straight to applyFileMeta, which sits in the companion object and so can be called
 * without an instance. getLayoutResId returns one fixed layout. Every section and every view is
 * optional: a missing key or id just skips that step and leaves the layout's own defaults in
 * place.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextColor
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.toPxOrNull
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs
import com.navercorp.fennonia.core.view.SETextView

class CircleFile : ComponentMetaManager {

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        applyFileMeta(editorKey, itemView, style, layoutName)
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?
    ): Int {
        // The arguments are ignored, so every file component inflates this layout whatever its
        // type, layout name or meta.
        return R.layout.se_ct_component_file_default
    }

    companion object {

        fun applyFileMeta(
            editorKey: EditorKey,
            itemView: View,
            style: Map<String, Map<String, Any>>,
            layoutName: String
        ) {
            // Both backgrounds read from the same wrapper map. Alpha is accepted only as a Number
            // and converted to Float, so an alpha given as a string arrives as null rather than
            // being parsed.
            style["wrapper"]?.let { wrapperStyle ->
                itemView.findViewById<View>(R.id.bg_solid)?.let {
                    // The color is applied through the view's setBackgroundColor reference. The
                    // border width below becomes four equal margins after truncation to Int, so
                    // 2.6 px becomes 2 on each side, and the view's layout params must be
                    // MarginLayoutParams or the cast throws.
                    applyTextColor(
                        (wrapperStyle["backgroundColorAlpha"] as? Number)?.toFloat(),
                        wrapperStyle["backgroundColor"] as? String,
                        it::setBackgroundColor
                    )
                    // the border width insets the solid background on every side
                    wrapperStyle["borderWidth"]?.let { borderWidth -> toPxOrNull(borderWidth) }?.let { width ->
                        val intWidth = width.toInt()
                        (it.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                            intWidth, intWidth, intWidth, intWidth
                        )
                    }
                }

                // bg_border is colored only from borderColor and borderColorAlpha; its size is
                // left to the layout.
                itemView.findViewById<View>(R.id.bg_border)?.let {
                    applyTextColor(
                        (wrapperStyle["borderColorAlpha"] as? Number)?.toFloat(),
                        wrapperStyle["borderColor"] as? String,
                        it::setBackgroundColor
                    )
                }
            }

            // The file name is styled only when the view, the fileName section and its font
            // sub-map all exist; "file" is passed to setCustomTextStyle together with the editor
            // key.
            itemView.findViewById<SETextView>(R.id.filename)?.let { textView ->
                style["fileName"]?.let { fileName ->
                    fileName.getSubAttrs("font")?.let {
                        textView.setCustomTextStyle(it, editorKey, "file")
                    }
                }
            }
        }
    }
}
