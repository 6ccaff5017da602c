/*
 * Scrolls a RecyclerView that uses a LinearLayoutManager to a position, in a coroutine tied to the
 * view's lifecycle. It waits up to 300 ms for the item to become visible, then stops scrolling and
 * reports the position to a callback.
 */
package com.navercorp.android.fennonia.commons.ui

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

fun RecyclerView.afterScrollToPosition(
    position: Int,
    scrollOnlyIfInvisible: Boolean = false,
    afterScroll: (position: Int) -> Unit,
) {
    val self = this

    // Other layout managers return silently, and afterScroll is never called.
    val layoutManager: LinearLayoutManager = self.layoutManager as? LinearLayoutManager ?: return

    // Without a view-tree lifecycle owner nothing runs, not even afterScroll.
    self.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
        if (position < 0) {
            return@launch
        }

        // When scrollOnlyIfInvisible is set and the item is already visible, no scroll is posted,
        // but the wait and afterScroll still happen.
        val enableSmoothScroll = scrollOnlyIfInvisible == false || layoutManager.isItemVisible(position) == false

        if (enableSmoothScroll) {
            self.post { layoutManager.scrollToPosition(position) }
        }

        /* 최대 300ms 동안 대상 아이템이 보일 때까지 기다린다 */
        withTimeoutOrNull(300) {
            while (layoutManager.isItemVisible(position) == false) {
                delay(20)
            }
        }

        self.stopScroll()
        self.post {
            if (enableSmoothScroll) layoutManager.scrollToPosition(position)
        }

        afterScroll.invoke(position)
    }
}

private fun LinearLayoutManager.isItemVisible(position: Int): Boolean {
    return position in findFirstVisibleItemPosition()..findLastVisibleItemPosition()
}
