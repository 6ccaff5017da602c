/*
 * Draws a divider over the bottom edge of each visible row in the places list, skipping the
 * add-place row. The drawable is loaded once from resources, and if it is missing nothing is
 * drawn.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.editor.R

class PlacesMapPlacesListDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private var divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.se_places_map_search_list_divider)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) return

        // The divider spans the RecyclerView's own left and right values, not the bounds of each
        // child.
        val left = parent.left.toFloat()
        val right = parent.right.toFloat()

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)

            // 추가 버튼 ViewHolder인 경우 패스한다
            if (holder is PlacesListItemAdapter.AddPlaceViewHolder) {
                continue
            }

            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider fills the last intrinsicHeight pixels ending at the bottom margin edge.
            // For example, child.bottom 200, bottomMargin 0 and height 2 give bounds from 198 to
            // 200.
            val top = child.bottom + params.bottomMargin - divider!!.intrinsicHeight
            val bottom = top + divider!!.intrinsicHeight

            divider!!.setBounds(
                left.toInt(), top, right.toInt(), bottom
            )
            divider!!.draw(c)
        }
    }
}
