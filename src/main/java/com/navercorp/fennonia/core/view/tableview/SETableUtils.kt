/*
 * Computes a table cell's pixel width by splitting the screen width, minus the side padding on
 * both edges, evenly among the columns.
 */
package com.navercorp.fennonia.core.view.tableview

import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.fennonia.core.ContextHolder
import com.navercorp.fennonia.core.R

object SETableUtils {

    private val visibleColumnCount: Int
        get() = ContextHolder.getInteger(R.integer.se_table_visible_column_count)

    fun getCellWidth(columnCount: Int): Int {
        val screenWidth = ScreenUtils.screenSize.widthPixels
        // The divisor is clamped to the range from 1 to the visible column count: with a limit of
        // 3, five columns divide by 3 and zero columns divide by 1.
        val dividedBy = columnCount.coerceIn(IntRange(start = 1, endInclusive = visibleColumnCount))
        return (screenWidth - ContextHolder.getDimen(R.dimen.se_table_side_padding)
            .toInt() * 2) / dividedBy
    }
}
