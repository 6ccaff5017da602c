/*
 * Lays out the editor document as a vertical, non-reversed list and limits automatic scrolling.
 * Focus-driven scroll requests are refused while a collaborator's change is applied, while the
 * list is moving, or when the target is already visible or equals the focused view's bounds.
 * Smooth scrolls to a position snap the target to the edge in the direction of travel. Index
 * errors thrown during layout are logged instead of propagating.
 */
package com.navercorp.android.fennonia.editor

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.logging.SEOneLogger

class SEDocumentViewLayoutManager(context: Context): LinearLayoutManager(context){
    init {
         orientation = RecyclerView.VERTICAL
         reverseLayout = false
    }

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        // No scrolling to the child while the adapter applies a collaborator's change (the flag holds
        // through the layout pass that change brings)
        if ((parent.adapter as? SEEditorDocumentAdapter)?.changedByCollab == true) {
            return false
        }
        // Bounds are compared against the focused view inside the child, or against the child
        // itself when nothing inside it has focus.
        var focusedChild = child.findFocus()
        if (focusedChild == null) {
            focusedChild = child
        }
        // Refused during a drag or fling, so the ongoing scroll is not redirected.
        if (parent.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return false
        }

        return if (focusedChildVisible || rect.left == focusedChild.left &&
            rect.top == focusedChild.top &&
            rect.width() == focusedChild.width &&
            rect.height() == focusedChild.height) {

            false
        } else {
            super.requestChildRectangleOnScreen(parent, child, rect, immediate, false)
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val positionSmoothScroller = PositionSmoothScroller(recyclerView.context).apply {
            setTargetPosition(position)
        }
        startSmoothScroll(positionSmoothScroller)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The exception is swallowed after logging, so a failed layout pass does not crash the
            // view.
            SEOneLogger.error("SEDocumentViewLayoutManager", e.message ?: "")
        }
    }

    class PositionSmoothScroller(context: Context): LinearSmoothScroller(context){
        // Snaps to the end while scrolling down and to the start otherwise
        override fun getVerticalSnapPreference(): Int {
            // With no target vector yet, y counts as 0 and the start snap is used.
            return if (mTargetVector?.y ?: 0f > 0f) 1 else -1
        }
    }
}
