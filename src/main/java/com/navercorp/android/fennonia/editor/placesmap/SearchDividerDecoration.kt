/*
 * Draws a divider across the bottom of each visible search-result row, skipping the trailing
 * "more" row that SearchResultAdapter adds. The drawable is loaded once when the decoration is
 * built. It is drawn in onDrawOver, so it paints on top of the row content and adds no space to
 * the layout.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.R
import androidx.core.content.ContextCompat

internal class SearchDividerDecoration(
    context: Context,
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? =
        ContextCompat.getDrawable(
            context,
            R.drawable.se_places_map_search_list_divider
        )

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // If the drawable resource could not be loaded, nothing is drawn for any row.
        val divider = divider ?: return

        val right: Int = parent.right

        for (i: Int in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            if (parent.getChildViewHolder(child) is SearchResultAdapter.MoreViewHolder) {
                // skip
                continue
            }

            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams

            // The divider's bottom edge lines up with the row's bottom plus its bottom margin. For
            // example, a row ending at 200 with a margin of 0 and a divider 2 high is painted from
            // 198 to 200, over the row's last pixels.
            val top: Int =
                child.bottom + params.bottomMargin - divider.intrinsicHeight
            val bottom: Int = top + divider.intrinsicHeight

            divider.setBounds(0, top, right, bottom)
            divider.draw(c)
        }
    }
}
