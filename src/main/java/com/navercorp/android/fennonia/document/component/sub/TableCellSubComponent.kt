/*
 * Describes one table cell: an optional background color, border style and spannable text value,
 * with a required width, height and span counts. It extends SpannableSubComponent, and getCtype
 * returns "tableCell".
 */
package com.navercorp.android.fennonia.document.component.sub

import android.text.Spannable
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableSubComponent

class TableCellSubComponent : SpannableSubComponent() {

    @ComponentField(name = "backgroundColor", required = false)
    var backgroundColor: String? = null

    @ComponentField(name = "borderInlineStyle", required = false)
    var borderInlineStyle: String? = null

    @ComponentField(name = "height", required = true)
    var height: Double = 0.0

    @ComponentField(name = "value", required = false)
    var value: Spannable? = null

    @ComponentField(name = "width", required = true)
    var width: Double = 0.0

    /**
     * colSpan and rowSpan both start at 1, so a cell covers one column and one row until set; a
     * colSpan of 2 makes it cover two columns.
     */
    @ComponentField(name = "colSpan", required = true)
    var colSpan: Int = 1

    @ComponentField(name = "rowSpan", required = true)
    var rowSpan: Int = 1

    companion object {
        const val CTYPE = "tableCell"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
