/*
 * Shared base for bus-driven handlers. It owns registration, so events reach an instance only
 * between subscribe() and unSubscribe(). It also offers a helper that brings the adapter's current
 * position into view before running a callback.
 */
package com.navercorp.fennonia.core.event.handlers

import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.fennonia.core.SEDocumentAdapter
import com.navercorp.fennonia.core.SEDocumentView
import com.navercorp.fennonia.core.eventbus.SEEventBus

abstract class SEBaseEventHandler(val eventBus: SEEventBus) {

    fun scrollToFocusedView(
        documentView: SEDocumentView,
        documentAdapter: SEDocumentAdapter<*>,
        afterScroll: (position: Int) -> Unit
    ) {
        val layoutManager = documentView.layoutManager as? LinearLayoutManager
        if (layoutManager != null) {
            // A negative currentPosition means nothing is current, so the callback never runs; the
            // same holds when the layout manager is not linear.
            val focusedPosition = documentAdapter.currentPosition.takeIf { it >= 0 }
            if (focusedPosition != null) {
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // The visible-position finders also count rows that are only partly shown, so this
                // test is true for partial visibility too.
                val completelyVisible =
                    focusedPosition <= lastVisiblePosition &&
                        firstVisiblePosition <= focusedPosition
                if (completelyVisible) {
                    afterScroll(focusedPosition)
                } else {
                    layoutManager.scrollToPosition(focusedPosition)
                    // scrollToPosition only requests a layout, so the callback waits 100 ms for
                    // the row to be placed.
                    documentView.postDelayed({
                        afterScroll(focusedPosition)
                    }, 100)
                }
            }
        }
    }

    fun subscribe() {
        eventBus.register(this)
    }

    open fun unSubscribe() {
        eventBus.unregister(this)
    }
}
