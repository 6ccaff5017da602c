/*
 * Reports the 1-based page shown in a RecyclerView to a suspend callback. Scroll events, and move
 * touches made while the user drags, each start a lookup in the lifecycle scope. A trigger is
 * dropped while an earlier lookup, including its callback, is still running. The page is the first
 * fully visible item or, if none fits fully, the visible item with the widest on-screen area.
 * Events arrive only after attachToRecyclerView, and passing null detaches.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.graphics.Rect
import android.view.MotionEvent

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SEWebtoonPageFinder(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val callback: suspend (page: Int) -> Unit
) : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    private var recyclerView: RecyclerView? = null

    private var finderJob: Job? = null

    private var dragging: Boolean = false

    private val rect = Rect()

    private fun findCurrentPage(recyclerView: RecyclerView) {
        // Skipping here stops a burst of scroll events from stacking callbacks.
        if (finderJob?.isActive == true) return
        finderJob = lifecycleScope.launch {
            // Without a LinearLayoutManager, nothing is reported.
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return@launch
            var position = lm.findFirstCompletelyVisibleItemPosition()
            // A negative value means no item fits completely, for example mid-swipe between pages
            // as wide as the view.
            if (position < 0) {
                // Returns the item's visible width in pixels, or -1 when it has no holder or no
                // visible part. It reuses the shared rect, since calls run one after another.
                fun getVisibleXCoordinates(position: Int): Int {
                    return recyclerView
                        .findViewHolderForAdapterPosition(position)
                        ?.itemView
                        ?.getGlobalVisibleRect(rect)
                        ?.takeIf { it }
                        ?.let {
                            rect.right - rect.left
                        } ?: -1
                }
                // Example: items 3 and 4 are visible at 300 and 780 px wide, so position 4 is
                // chosen and the callback gets page 5.
                position = (lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition())
                    .maxByOrNull { getVisibleXCoordinates(it) }
                    ?: return@launch
            }
            // Adapter positions start at 0, while pages start at 1.
            callback(position + 1)
        }
    }

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Unregistering from the previous view first keeps a re-attach from adding duplicate
        // listeners.
        this.recyclerView?.removeOnScrollListener(this)
        this.recyclerView?.removeOnItemTouchListener(this)
        recyclerView?.let {
            it.addOnItemTouchListener(this)
            it.addOnScrollListener(this)
        }
        this.recyclerView = recyclerView
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning false means touches are only observed, never intercepted.
        if (dragging && e.actionMasked == MotionEvent.ACTION_MOVE) {
            findCurrentPage(rv)
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Idle and settling both clear the flag, so only an active finger drag lets move events
        // trigger lookups.
        dragging = (newState == RecyclerView.SCROLL_STATE_DRAGGING)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        findCurrentPage(recyclerView)
    }
}
