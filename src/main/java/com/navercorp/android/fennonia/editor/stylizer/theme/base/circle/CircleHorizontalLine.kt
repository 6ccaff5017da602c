/*
 * Draws a themed horizontal divider: apply reads the "line" style section and sets the height and
 * background color of the line view, and getLayoutResId always returns the circle horizontal-line
 * layout.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.graphics.Color
import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.toPxOrNull
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class CircleHorizontalLine : ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        // Without a line section nothing is changed, and the layout's defaults stay.
        val horizontalLineStyle = style["line"] ?: return

        // The height is written only when the converted value is an Int. Color.parseColor throws
        // IllegalArgumentException for a color string it cannot read.
        itemView.findViewById<View>(R.id.line).apply {
            (toPxOrNull(horizontalLineStyle["height"]) as? Int)?.let { this.layoutParams.height = it }
            (horizontalLineStyle["color"] as? String)?.let { this.setBackgroundColor(Color.parseColor(it)) }
        }
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?
    ): Int {
        return R.layout.se_ct_component_horizontalline_circle
    }
}
