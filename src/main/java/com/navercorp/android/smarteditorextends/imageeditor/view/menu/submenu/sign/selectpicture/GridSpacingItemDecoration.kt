/*
 * Splits a gap of `spacing` pixels between neighbouring grid columns and leaves the grid's outer
 * left and right edges flush.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.editor.util.DisplayUtils

class GridSpacingItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private val spacing = DisplayUtils.dpToPx(1f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = column * spacing / spanCount
        // Column c's right offset plus column c+1's left offset always equals spacing; for
        // example, spacing 3 and spanCount 3 give left/right of 0/2, 1/1 and 2/0.
        outRect.right = (spacing - (column + 1) * spacing / spanCount)
    }
}
