/*
 * Sets the offsets on each side of a document item from margin rules that the item's view model
 * computes from its previous and next neighbours. The dp values are then converted to pixels.
 */
package com.navercorp.fennonia.core.customspec

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.fennonia.core.SEDocumentAdapter

class SEDocumentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // 현재 아이템 뷰의 position 정보 가져옴.
        val currentPosition = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, keeps whatever offsets super
        // set.
        if (currentPosition == RecyclerView.NO_POSITION) {
            return
        }

        // The list's adapter must be an SEDocumentAdapter, or this cast throws. Neighbours are
        // requested at the current position minus and plus one, so the first item asks for
        // position -1.
        val adapter = parent.adapter as SEDocumentAdapter<*>
        val currentViewModel = adapter.getViewModel(currentPosition)
        val previousViewModel = adapter.getViewModel(currentPosition - 1)
        val nextViewModel = adapter.getViewModel(currentPosition + 1)
        // When there is no view model, the outRect values from super are left unchanged.
        if (currentViewModel == null) {
            return
        }

        with(currentViewModel.getMarginRules(previousViewModel, nextViewModel)) {
            // Each side's margin is treated as dp and converted with ScreenUtils.dpToPx.
            outRect.top = with(ScreenUtils) { top.dpToPx() }
            outRect.right = with(ScreenUtils) { right.dpToPx() }
            outRect.bottom = with(ScreenUtils) { bottom.dpToPx() }
            outRect.left = with(ScreenUtils) { left.dpToPx() }
        }
    }
}
