/*
 * Adds spacing around image tag items. Items with a position below the span count get no top gap,
 * and the final span-count positions get no bottom gap.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.getDimen
import com.navercorp.android.fennonia.editor.R

internal class ImageTagListDecoration(
    context: Context,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    private val itemVerticalSpacing by lazy {
        context.getDimen(R.dimen.se_image_tag_item_vertical_spacing)
    }
    private val itemHorizontalSpacing by lazy {
        context.getDimen(R.dimen.se_image_tag_item_horizontal_spacing)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Offsets are applied only under an ImageTagAdapter, whose current list decides which
        // positions count as last.
        val adapter = parent.adapter as? ImageTagAdapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as removed ones, are left without offsets.
        if (position >= 0) {
            // With 12 items and a spanCount of 3, positions 0–2 lose the top gap, and 9–11 lose
            // the bottom gap because they are above lastIndex 11 − 3 = 8.
            outRect.set(
                itemHorizontalSpacing,
                if (position < spanCount) 0 else itemVerticalSpacing,
                itemHorizontalSpacing,
                if (position <= adapter.currentList.lastIndex - spanCount) itemVerticalSpacing else 0
            )
        }
    }
}
