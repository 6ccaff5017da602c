/*
 * Adds dp spacing around grid cells: sides on the outer edge of the grid get start, end, top or
 * bottom, and inner sides get horizontalGap or verticalGap. Row and column come from the adapter
 * position and the GridLayoutManager span count, so each item is taken to fill exactly one span.
 * With any other layout manager the span count is 1, so each item is alone in its row and column.
 */
package com.navercorp.android.fennonia.commons.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.DimensionUtils

/**
 * RecyclerView에서 사용하는 grid 아이템 꾸미기
 */
class GridItemDecoration(
	private val horizontalGap: Float = 0f,
	private val verticalGap: Float = 0f,
	private val top: Float = 0f,
	private val bottom: Float = 0f,
	private val start: Float = 0f,
	private val end: Float = 0f,
) : RecyclerView.ItemDecoration() {

	// 전체 아이템의 수
	private val RecyclerView.layoutItemCount: Int
		get() = this.layoutManager?.itemCount ?: 0

	// grid layout 칸 수
	private val RecyclerView.gridSpanCount: Int
		get() = (this.layoutManager as? GridLayoutManager)?.spanCount ?: 1

	// 첫 칸에 위치한 아이템 인지 여부
	private fun isFirstColumn(position: Int, parent: RecyclerView): Boolean {
		return position % parent.gridSpanCount == 0
	}

	// 첫 줄에 위치한 아이템 인지 여부
	private fun isFirstRow(position: Int, parent: RecyclerView): Boolean {
		return position < parent.gridSpanCount
	}

	// 마지막 칸에 위치한 아이템 인지 여부
	private fun isLastColumn(position: Int, parent: RecyclerView): Boolean {
		return position % parent.gridSpanCount == parent.gridSpanCount - 1
	}

	// 마지막 줄에 위치한 아이템 인지 여부
	private fun isLastRow(position: Int, parent: RecyclerView): Boolean {
		// Rounds the position up to the end of its row and checks that this reaches the item
		// count; with 3 spans and 7 items, position 6 gives (2+1)*3 = 9 >= 7 and is last, while
		// position 3 gives 6 < 7 and is not.
		return ((position / parent.gridSpanCount) + 1) * parent.gridSpanCount >= parent.layoutItemCount
	}

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State,
	) {
		super.getItemOffsets(outRect, view, parent, state)
		val position = parent.getChildAdapterPosition(view)
		val leftSpace = if (isFirstColumn(position, parent)) start else horizontalGap
		val rightSpace = if (isLastColumn(position, parent)) end else horizontalGap
		val topSpace = if (isFirstRow(position, parent)) top else verticalGap
		val bottomSpace = if (isLastRow(position, parent)) bottom else verticalGap

		outRect.left = DimensionUtils.dpToPx(leftSpace)
		outRect.right = DimensionUtils.dpToPx(rightSpace)
		outRect.top = DimensionUtils.dpToPx(topSpace)
		outRect.bottom = DimensionUtils.dpToPx(bottomSpace)
	}
}
