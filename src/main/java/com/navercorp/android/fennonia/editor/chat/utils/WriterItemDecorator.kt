/*
 * Draws a horizontal divider under each RecyclerView row except the last, painted over the rows
 * after they are drawn. Each divider spans the width inside the list's left and right padding,
 * starts below the child's bottom margin and takes the drawable's intrinsic height.
 */
package com.navercorp.android.fennonia.editor.chat.utils

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class  WriterItemDecorator(private val divider: Drawable) : RecyclerView.ItemDecoration() {


    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // With zero or one child the range is empty, so no divider is drawn.
        for (i in 0..childCount - 2 ) { // no divider below the last child
            val child = parent.getChildAt(i)
            val dividerTop = child.bottom + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            val dividerBottom = dividerTop + divider.intrinsicHeight
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(canvas)
        }

    }
}
