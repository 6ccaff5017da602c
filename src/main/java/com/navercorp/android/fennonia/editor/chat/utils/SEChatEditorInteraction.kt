/*
 * Gives chat message rows a swipe-left action that locks the row open at a set distance instead of
 * dismissing it. During a gesture, ItemTouchHelper calls onSelectedChanged, onChildDraw,
 * getSwipeThreshold and clearView. onChildDraw limits the row container's offset, fades in the
 * action button and dims the other visible rows. getSwipeThreshold flips the clamp flag stored in
 * each row's itemView tag, and clearView turns that flag into clampedPosition. Callers must call
 * setClamp first, then removeCurrentClamp or removePreviousClamp to close open rows and restore
 * alpha.
 */
package com.navercorp.android.fennonia.editor.chat.utils

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.R
import chat.ui.ChatMessageViewHolder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SEChatEditorInteraction(val lifecycleScope: LifecycleCoroutineScope) : ItemTouchHelper.Callback() {
    private fun clampViewPositionHorizontal(
        view: View,
        dX: Float,
        isClamped: Boolean,
        isCurrentlyActive: Boolean
    ): Float {
        // The lower bound is the more negative of half the view width and 1.2 times clampRange;
        // for example, width 400 and clampRange 100 give min(-200, -120) = -200.
        val min = min(-view.width.toFloat() * 1 / 2f, -clampRange * 1.2f)
        var newDX = dX
        // An already clamped row starts from -clampRange, so a live drag adds dX to that offset
        // and a row that is settling snaps back to -clampRange.
        if (isClamped) newDX = if (isCurrentlyActive) dX - clampRange else -clampRange
        // The result stays within [min, 0], so the row never moves right of its resting place.
        return min(max(min, newDX), 0f)
    }
    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // 아이템 이동을 지원하지 않으므로 빈 구현
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 스와이프 동작이 발생 시 동작을 처리할 수 있지만 여기서는 사용하지 않음
    }

    /**
     * Returns false without changing anything when the row is not bound on screen or is not a
     * ChatMessageViewHolder, so callers can keep the stored position.
     */
    fun clearClamp(recyclerView: RecyclerView, position: Int): Boolean {
        val vh = recyclerView.findViewHolderForAdapterPosition(position)
        (vh as? ChatMessageViewHolder)?.let { viewHolder ->
            viewHolder.actionButton.visibility = View.GONE
            getView(viewHolder)?.let { v ->
                v.translationX = 0f
            }
            setClampToTag(viewHolder, false)
            return true
        }
        return false
    }

    private fun getClampFromTag(viewHolder: RecyclerView.ViewHolder): Boolean {
        // A tag that is missing or not a Boolean reads as not clamped.
        return viewHolder.itemView.tag as? Boolean ?: false
    }

    private fun getView(viewHolder: RecyclerView.ViewHolder): ViewGroup? {
        return (viewHolder as? ChatMessageViewHolder)?.container
    }

    private fun setClampToTag(viewHolder: RecyclerView.ViewHolder, isClamped: Boolean) {
        viewHolder.itemView.tag = isClamped
    }

    /**
     * Adapter position of the row left open after the last gesture, or null.
     */
    var clampedPosition: Int? = null
    var interactingPosition: Int? = null
    var interactionActive = false
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // This is set on every call, including the null viewHolder passed when the helper returns
        // to idle.
        interactionActive = true
        viewHolder?.let {
            interactingPosition = viewHolder.bindingAdapterPosition
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(getView(viewHolder))
        }
    }

    /**
     * Resets each visible row's message_wrapper to full opacity, undoing the dimming applied in
     * onChildDraw.
     */
    fun clearAlphaEffects(layoutManager: RecyclerView.LayoutManager?) {
        (layoutManager as? LinearLayoutManager)?.let { lm ->
            val firstVisible = lm.findFirstVisibleItemPosition()
            val lastVisible = lm.findLastVisibleItemPosition()

            for (i in firstVisible..lastVisible) {
                lm.findViewByPosition(i)?.findViewById<ViewGroup>(R.id.message_wrapper)?.alpha = 1f
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The flag stays true for 100 ms after release before it is cleared.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            interactionActive = false
        }
        currentDx = 0f
        interactingPosition = null
        // Records which row stays open, using the flag that getSwipeThreshold set on release.
        clampedPosition = if (getClampFromTag(viewHolder)) viewHolder.bindingAdapterPosition else null
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(getView(viewHolder))
    }

    /**
     * Swipe distance in pixels at which a row locks open; it stays 0 until setClamp is called.
     */
    private var clampRange: Float = 0f
    /**
     * Last drawn offset, which getSwipeThreshold reads to decide the clamp on release.
     */
    private var currentDx: Float = 0f

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            val isClamped = getClampFromTag(viewHolder)

            val v = getView(viewHolder) ?: return

            val clampedViewPositionHor = clampViewPositionHorizontal(v, dX, isClamped, isCurrentlyActive)
            currentDx = clampedViewPositionHor
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(
                c, recyclerView, v, clampedViewPositionHor, dY, actionState, isCurrentlyActive
            )

            val absDx = abs(clampedViewPositionHor)
            // For example, clampRange 100 and absDx 50 give a fraction of 0.5. With clampRange 0,
            // every offset counts as fully open, so no division by zero occurs.
            val fraction = if (absDx >= clampRange) 1f else absDx / clampRange

            (viewHolder as? ChatMessageViewHolder)?.actionButton?.let { deleteBtn ->
                deleteBtn.visibility = if (fraction > 0.2f) View.VISIBLE else View.GONE
                deleteBtn.alpha = fraction
            }
            
            (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()

                // Once the row reaches clampRange, every other visible row's message_wrapper drops
                // to half opacity.
                for (i in first..last) {
                    layoutManager.findViewByPosition(i)?.findViewById<ViewGroup>(R.id.message_wrapper)
                        ?.alpha = if (i == viewHolder.bindingAdapterPosition || absDx < clampRange) {
                        1f
                    } else {
                        0.5f
                    }
                }
            }

        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Both directions are enabled, but clampViewPositionHorizontal caps offsets at 0, so only
        // leftward motion moves the row.
        return makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
    }

    /**
     * Serves as a hook on release: an unclamped row dragged to clampRange or further becomes
     * clamped, and any release of a clamped row unclamps it. Returning 2f, twice the item width,
     * keeps a drag from completing the swipe by distance.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        val clamped = getClampFromTag(viewHolder)
        val shouldClamp = !clamped && currentDx <= -clampRange
        setClampToTag(viewHolder, shouldClamp)
        return 2f
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // A fling must be ten times the default speed before it counts as a swipe.
        return defaultValue * 10
    }

    fun removeCurrentClamp(recyclerView: RecyclerView) {
        interactingPosition?.let {
            // If the holder is off screen or not a ChatMessageViewHolder, the position is kept and the
            // alpha reset is skipped.
            if (!clearClamp(recyclerView, it)) return
            interactingPosition = null
        }
        clearAlphaEffects(recyclerView.layoutManager)
    }

    fun removePreviousClamp(recyclerView: RecyclerView) {
        // Does nothing when the touched row is the one already open, including when both positions
        // are null.
        if (interactingPosition == clampedPosition) return

        clampedPosition?.let {
            if (!clearClamp(recyclerView, it)) return
            clampedPosition = null
        }
        clearAlphaEffects(recyclerView.layoutManager)
    }

    /**
     * Must be called before swiping, since a clampRange of 0 treats every offset as fully open.
     */
    fun setClamp(clamp: Float) {
        clampRange = clamp
    }
}
