/*
 * Draws a horizontal divider below each attached RecyclerView child except the last, spanning the
 * list's padded width. onDrawOver runs after the children are drawn, so dividers are painted on
 * top of item content.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // No divider is drawn below the last child
        val childCount = parent.childCount - 2
        var i = 0
        // With 5 attached children the bound is 3, so children 0 through 3 get dividers. Only
        // attached children are visited, not the whole adapter.
        while (i <= childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts past the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
            i++
        }
    }
}
