/*
 * Shows toolbar "more" items as a vertical grid in a RecyclerView that is inflated into the given
 * container. Each call to processItems resizes the list to one row or a fixed full height, picks
 * the top and bottom padding from the item count, then gives the adapter the new items. The inner
 * Decoration places items in each row by pixel offsets, using the list's measured width and the
 * grid's span count.
 */
package com.navercorp.android.fennonia.editor.toolbar.more.grid

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.databinding.SeLayoutToolbarMoreGridVerticalBinding
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.eventbus.SEEventBus
import kotlin.math.roundToInt

internal class SEToolbarMoreVerticalGridController(
    moreLayoutContainer: LinearLayout,
    focusAction: SEFocusAction,
    private val eventBus: SEEventBus,
    private val toolbarItemRules: SEToolbarItemRules
) : SEToolbarMoreGridController(moreLayoutContainer, focusAction) {
    private val edgeVerticalSpacingWithoutScroll by lazy {
        with(ScreenUtils) { 25.dpToPx() }
    }
    private val edgeVerticalSpacingWithScroll by lazy {
        with(ScreenUtils) { 15.dpToPx() }
    }

    private val adapter by lazy {
        SEToolbarMoreGridItemsAdapter(eventBus, toolbarItemRules)
    }

    /**
     * The first access inflates the layout and attaches it to the container, hidden. Reading
     * spanCount or moreLayout also triggers this, so the view exists before processItems uses it.
     */
    private val binding: SeLayoutToolbarMoreGridVerticalBinding by lazy {
        SeLayoutToolbarMoreGridVerticalBinding.inflate(
            LayoutInflater.from(context),
            moreLayoutContainer,
            true
        ).apply {
            seToolbarMoreList.setHasFixedSize(true)
            seToolbarMoreList.addItemDecoration(Decoration())
            seToolbarMoreList.adapter = adapter
            root.visibility = View.GONE
        }
    }

    private val listFullHeight by lazy {
        with(ScreenUtils) { 222.dpToPx() }
    }

    private val listSingleLineHeight by lazy {
        with(ScreenUtils) { 130.dpToPx() }
    }

    /**
     * The cast throws if the list's layout manager is not a GridLayoutManager.
     */
    private val spanCount: Int
        get() = (binding.seToolbarMoreList.layoutManager as GridLayoutManager).spanCount

    override val moreLayout: View
        get() = binding.root

    override fun processItems(items: List<SEToolbarBaseItem<out ToolbarEvent>>) {
        val seToolbarMoreList = binding.seToolbarMoreList
        // With a span count of 4, three items give a 130dp list with 25dp padding. Six items give
        // 222dp with 25dp padding, and nine items give 222dp with 15dp padding.
        val layoutParams: ViewGroup.LayoutParams = seToolbarMoreList.layoutParams
        // 리스트 사이즈 변경
        layoutParams.height = when (items.size > spanCount) {
            true -> listFullHeight
            false -> listSingleLineHeight
        }
        // 리스트 사이즈에 따라 상하 간격 변경
        if (items.size > spanCount * 2) {
            seToolbarMoreList.setPadding(
                seToolbarMoreList.paddingLeft, edgeVerticalSpacingWithScroll,
                seToolbarMoreList.paddingRight, edgeVerticalSpacingWithScroll
            )
        } else {
            seToolbarMoreList.setPadding(
                seToolbarMoreList.paddingLeft, edgeVerticalSpacingWithoutScroll,
                seToolbarMoreList.paddingRight, edgeVerticalSpacingWithoutScroll
            )
        }

        // Setting the params again requests a layout, so the new height takes effect.
        seToolbarMoreList.layoutParams = layoutParams
        adapter.items = items
        // The whole list is rebound, because no per-item change is computed.
        adapter.notifyDataSetChanged()
    }

    inner class Decoration : RecyclerView.ItemDecoration() {
        private val itemVerticalSpacing by lazy {
            with(ScreenUtils) { 12.dpToPx() }
        }

        private val viewWidth by lazy {
            with(ScreenUtils) { 80.dpToPx() }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            // Views being removed or animated may have no adapter position, and they get no
            // offset.
            if (adapterPosition <= RecyclerView.NO_POSITION) {
                return
            }

            // Only the first row sits flush with the top. Later rows get 12dp of spacing above
            // them.
            outRect.top = if (isFirstRow(adapterPosition)) 0 else itemVerticalSpacing
            outRect.bottom = 0
            outRect.left = if (isFirstColumn(adapterPosition)) 0 else getHorizontalOffset(adapterPosition)
            outRect.right = 0
        }

        /**
         * Each grid cell is a span-th of the inner width, and each item is 80dp wide at the start
         * of its cell. Shifting column c by c times (spacing minus columnWidth) leaves equal gaps,
         * with the first column flush left and the last flush right. For example, with an inner
         * width of 400px, an 80px item width and 4 spans: available is 80, columnWidth is 20 and
         * spacing is about 26.67. Column 3 then moves by 20, so it ends at 400.
         */
        private fun getHorizontalOffset(adapterPosition: Int): Int {
            val available =
                ((binding.seToolbarMoreList.width - binding.seToolbarMoreList.paddingLeft - binding.seToolbarMoreList.paddingRight) - (viewWidth * spanCount)).toFloat()
            val columnWidth = available / spanCount
            val spacing = available / (spanCount - 1)
            val column = (adapterPosition % spanCount).toFloat()
            return ((-columnWidth * column) + (spacing * column)).roundToInt()
        }

        private fun isFirstColumn(adapterPosition: Int): Boolean {
            return adapterPosition % spanCount == 0
        }

        private fun isFirstRow(adapterPosition: Int): Boolean {
            return adapterPosition in 0 until spanCount
        }
    }
}
