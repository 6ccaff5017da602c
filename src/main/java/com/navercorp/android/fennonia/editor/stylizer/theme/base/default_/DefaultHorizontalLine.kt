/*
 * Applies theme style to the default horizontal line component: it sizes and pads the line view
 * from the "line" entry and paints it with that entry's color.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import android.graphics.Color
import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class DefaultHorizontalLine: ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        // Without a "line" entry nothing is styled, not even layout params or padding.
        val lineAttrs = style["line"] ?: return
        val lineView = itemView.findViewById<View>(R.id.line)
        lineView.setLayoutParamsAndPaddings(lineAttrs)
        // The color must be a string that Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException. A missing or non-string color leaves the background as
        // it is.
        val setLineColor: (Int) -> Unit = lineView::setBackgroundColor
        (lineAttrs["color"] as? String)?.let { setLineColor(Color.parseColor(it)) }
    }

    override fun getLayoutResId(
        ctype: String, layout: String, componentMeta: ComponentMeta?,
    ): Int = R.layout.se_ct_component_horizontalline_default
}
