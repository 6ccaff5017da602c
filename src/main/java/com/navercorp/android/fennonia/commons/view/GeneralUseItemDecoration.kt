/*
 * Adds spacing along one axis of a RecyclerView: the first item gets startMargin before it, every
 * other item gets gapMargin before it, and the last item also gets endMargin after it. All margins
 * are given in dp and converted to pixels on every getItemOffsets call.
 */
package com.navercorp.android.fennonia.commons.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.DimensionUtils

/**
 * RecyclerView에서 사용하는 일반적인 아이템 꾸미기
 */
class GeneralUseItemDecoration(
	private val orientation: Int, // RecyclerView.HORIZONTAL, RecyclerView.VERTICAL
	private val startMargin: Float = 0f,
	private val endMargin: Float = 0f,
	private val gapMargin: Float = 0f,
) : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State,
	) {
		super.getItemOffsets(outRect, view, parent, state)
		val position = parent.getChildAdapterPosition(view)
		// Any orientation value other than these two constants leaves outRect untouched, so no
		// spacing is added.
		when (orientation) {
			RecyclerView.HORIZONTAL -> {
				if (position == 0) {
					outRect.left = DimensionUtils.dpToPx(startMargin)
				} else {
					outRect.left = DimensionUtils.dpToPx(gapMargin)
				}
				if ((parent.adapter?.itemCount ?: 0) - 1 == position) {
					outRect.right = DimensionUtils.dpToPx(endMargin)
				}
			}

			RecyclerView.VERTICAL -> {
				if (position == 0) {
					outRect.top = DimensionUtils.dpToPx(startMargin)
				} else {
					outRect.top = DimensionUtils.dpToPx(gapMargin)
				}
				if ((parent.adapter?.itemCount ?: 0) - 1 == position) {
					outRect.bottom = DimensionUtils.dpToPx(endMargin)
				}
			}
		}
	}
}
