/*
 * Staggered grid layout manager whose smooth scrolls bring the target item to the middle of the
 * list instead of aligning it to an edge.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

internal class ImageTagLayoutManager(
    context: Context,
    spanCount: Int,
    orientation: Int
) : StaggeredGridLayoutManager(spanCount, orientation) {

    /**
     * One scroller is created lazily and reused, and each call sets a new target before starting
     * it.
     */
    private val smoothScroller: ImageTagSmoothScroller by lazy {
        ImageTagSmoothScroller(context)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class ImageTagSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Centre of the box minus centre of the view, with snapPreference ignored. For a box
            // of 0..1000 and a view of 1200..1400, this gives 500 − 1300 = −800.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
