/*
 * Styles a horizontal line item by setting the height and background colour of its line view from
 * the line section of the style map; getLayoutResId always returns the oblique horizontal line
 * layout.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import android.graphics.Color
import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.toPxOrNull
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

/**
 * A manager that applies the Oblique theme's HORIZONTAL LINE specific styles
 * defined declaratively to the corresponding view properties at runtime.
 */
class ObliqueHorizontalLine : ComponentMetaManager {

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        // Without a line section the method returns before touching the view.
        val line = style["line"] ?: return
        with(itemView.findViewById<View>(R.id.line)) {
            (toPxOrNull(line["height"]) as? Int)?.let {
                this.layoutParams.height = it
            }

            (line["color"] as? String)?.let {
                setBackgroundColor(Color.parseColor(it))
            }
        }
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?
    ): Int = R.layout.se_ct_component_horizontalline_oblique
}
