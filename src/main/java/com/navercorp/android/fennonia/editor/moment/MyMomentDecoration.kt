/*
 * Adds spacing between the grid cells of the moment list. The load-more, initial-load and count
 * rows get no offset at all. The configured spacing is reduced by twice the internal padding,
 * because each cell already carries that padding on every side.
 */
package com.navercorp.android.fennonia.editor.moment

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditor.editor.R
import com.navercorp.android.fennonia.editor.moment.viewholders.MyMomentCountViewHolder
import com.navercorp.android.fennonia.editor.moment.viewholders.MyMomentInitialLoadViewHolder
import com.navercorp.android.fennonia.editor.moment.viewholders.MyMomentLoadMoreViewHolder
import kotlin.math.roundToInt

/**
 * RecyclerView ItemDecoration
 */
class MyMomentDecoration(private val resources: Resources) : RecyclerView.ItemDecoration() {
    private val itemInternalPadding by lazy {
        // Padding each cell's layout already includes on every side.
        resources.getDimension(R.dimen.se_my_moment_item_internal_padding).roundToInt()
    }
    /**
     * Top gap between rows. For example, a spacing of 16 with padding 4 gives 16 - 8 = 8, so the
     * visible gap is 4 + 8 + 4 = 16.
     */
    private val itemVerticalSpacing by lazy {
        (resources
            .getDimension(R.dimen.se_my_moment_item_vertical_spacing) - itemInternalPadding * 2)
            .roundToInt()
    }
    /**
     * This value is applied to each cell of a pair, so it is halved. For example, a spacing of 20
     * with padding 4 gives (20 - 8) / 2 = 6 per side, and 4 + 6 + 6 + 4 = 20.
     */
    private val itemHorizontalSpacing by lazy {
        ((resources
            .getDimension(R.dimen.se_my_moment_item_horizontal_spacing) - itemInternalPadding * 2) / 2)
            .roundToInt()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Reset first, because RecyclerView reuses the rect across calls.
        outRect.set(0, 0, 0, 0)

        val param = view.layoutParams as GridLayoutManager.LayoutParams
        // Views whose span is not yet assigned get no offset.
        if (param.spanIndex == GridLayoutManager.LayoutParams.INVALID_SPAN_ID) {
            return
        }

        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder is MyMomentLoadMoreViewHolder
            || viewHolder is MyMomentInitialLoadViewHolder
            || viewHolder is MyMomentCountViewHolder
        ) {
            return
        }

        // An even span index is the left column and an odd one is the right column, so the gap is
        // split between the two cells of a pair.
        if (param.spanIndex % 2 == 0) {
            outRect.right = itemHorizontalSpacing
        } else {
            outRect.left = itemHorizontalSpacing
        }

        // Adapter positions 0 to 2 get no top gap. A view being removed returns NO_POSITION (-1),
        // so it also gets none.
        if (parent.getChildAdapterPosition(view) > 2) {
            outRect.top = itemVerticalSpacing
        }
    }
}
