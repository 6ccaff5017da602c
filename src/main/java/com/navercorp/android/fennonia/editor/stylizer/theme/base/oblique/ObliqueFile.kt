/*
 * Styles a file attachment item from a style map: the wrapper section colours two layered
 * background views and insets the solid one by the border width, and the font sub-map of the
 * fileName section styles the filename text. Missing views or sections are skipped through
 * null-safe calls, and getLayoutResId always returns the oblique file layout.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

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

/**
 * A manager that applies the Oblique theme's FILE specific styles
 * defined declaratively to the corresponding view properties at runtime.
 */
class ObliqueFile : ComponentMetaManager {

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        style["wrapper"]?.let { wrapper ->
            itemView.findViewById<View>(R.id.bg_solid)?.run {
                (wrapper["backgroundColorAlpha"] as? Number)?.toFloat().let { alpha ->
                    (wrapper["backgroundColor"] as? String).let { color ->
                        applyTextColor(alpha, color) {
                            this.setBackgroundColor(it)
                        }
                    }
                }
                toPxOrNull(wrapper["borderWidth"])?.toInt()?.let {
                    // Requires the view's layout params to be MarginLayoutParams; for a
                    // borderWidth that converts to 2 px, all four margins become 2.
                    val layoutParam = this.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParam.setMargins(it, it, it, it)
                }
            }

            itemView.findViewById<View>(R.id.bg_border)?.run {
                (wrapper["borderColorAlpha"] as? Number)?.toFloat().let { alpha ->
                    (wrapper["borderColor"] as? String).let { color ->
                        applyTextColor(alpha, color) {
                            this.setBackgroundColor(it)
                        }
                    }
                }
            }
        }

        // The filename view is found before the style check, so the fileName section is only read
        // when that view exists.
        itemView.findViewById<SETextView>(R.id.filename)?.run {
            style["fileName"]?.let { fileName ->
                fileName.getSubAttrs("font")?.let {
                    this.setCustomTextStyle(it, editorKey, "file")
                }
            }
        }
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?
    ): Int = R.layout.se_ct_component_file_oblique
}
