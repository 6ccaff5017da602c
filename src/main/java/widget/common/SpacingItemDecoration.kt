/*
 * Spaces list items along the chosen orientation. The first item gets edgeSpacing before it, and
 * each later item gets itemSpacing before it. The last item, unless it is also the first, also
 * gets endSpacing after it. For example, three horizontal items with 16, 8 and 24 get left 16,
 * left 8, and left 8 with right 24.
 */
package widget.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 리스트 아이템 간의 여백을 주기 위한 ItemDecoration입니다.
 */
class SpacingItemDecoration(
    private val orientation: Int,
    private val edgeSpacing: Int,
    private val itemSpacing: Int,
    private val endSpacing: Int
) : RecyclerView.ItemDecoration() {

    companion object {
        const val HORIZONTAL = LinearLayoutManager.HORIZONTAL
        const val VERTICAL = LinearLayoutManager.VERTICAL
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // The default clears outRect, so any orientation other than these two leaves the item
        // unspaced.
        super.getItemOffsets(outRect, view, parent, state)

        when (orientation) {
            VERTICAL -> applyVerticalOffsets(outRect, view, parent)
            HORIZONTAL -> applyHorizontalOffsets(outRect, view, parent)
        }
    }

    private fun applyHorizontalOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(view)

        // A one-item list stops here and gets no endSpacing.
        if (position == 0)
            outRect.left = edgeSpacing
        else {
            outRect.left = itemSpacing

            // Without an adapter the item count is unknown, so only the leading spacing is kept.
            val adapter = parent.adapter ?: return
            if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.right = endSpacing
            }
        }
    }

    private fun applyVerticalOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(view)

        if (position == 0)
            outRect.top = edgeSpacing
        else {
            outRect.top = itemSpacing

            val adapter = parent.adapter ?: return
            if (position == adapter.itemCount - 1) {
                outRect.bottom = endSpacing
            }
        }
    }
}
