/*
 * RecyclerView decoration that adds dp spacing before each item along the given orientation and
 * extra spacing after the last item. Every call converts the spacings to pixels with
 * DimensionUtils.dpToPx.
 */
package com.navercorp.android.fennonia.commons.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.DimensionUtils

class SpacingItemDecoration constructor(
    private val orientation: Int,
    private val firstItemSpacing: Float = 0f,
    private val lastItemSpacing: Float = 0f,
    private val itemSpacing: Float = 0f
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The adapter position decides whether the item counts as first or last.
        val position = parent.getChildAdapterPosition(view)
        // For any orientation other than the two handled, the offsets stay as the base class left
        // them.
        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                // Position 0 gets firstItemSpacing and every other item gets itemSpacing, so with
                // values 16, 8, 16 and three items the lefts are 16, 8, 8 and the third gets right
                // 16.
                outRect.left = if (position == STABLE) DimensionUtils.dpToPx(firstItemSpacing)
                else DimensionUtils.dpToPx(itemSpacing)
                // With no adapter the count is 0, so this only matches a position of -1.
                if((parent.adapter?.itemCount ?: 0) - 1 == position) {
                    outRect.right = DimensionUtils.dpToPx(lastItemSpacing)
                }
            }
            LinearLayoutManager.VERTICAL -> {
                outRect.top = if (position == STABLE) DimensionUtils.dpToPx(firstItemSpacing)
                else DimensionUtils.dpToPx(itemSpacing)

                if((parent.adapter?.itemCount ?: 0) - 1 == position) {
                    outRect.bottom = DimensionUtils.dpToPx(lastItemSpacing)
                }
            }
        }
    }

    companion object {
        private const val STABLE = 0
    }
}
