/*
 * Implements long-press drag-and-drop reordering of chat bubbles inside a RecyclerView, installing
 * itself as the list's touch listener. Until a drag starts, touches go to a gesture detector whose
 * long press records the touch point, caches the pressed holder's position and shrinks the list
 * with a scale animation. During the drag, each move updates the touch point, redraws, picks a
 * guide line slot and auto-scrolls near the edges. Release or cancel reports the source and guide
 * positions to the view model, restores the list's scale and resets all drag state. The public
 * onBirdviewStarted and drawGhost are not invoked inside this class; the ghost only appears once
 * onBirdviewStarted has built it and drawGhost paints it.
 */
package com.navercorp.android.fennonia.editor.chat.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel
import chat.ui.ChatMessageViewHolder
import com.navercorp.android.fennonia.editor.chat.model.DragAndDropInfo

@SuppressLint("ClickableViewAccessibility")
class SEChatEditorDnDHelper(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val viewModel: ChatEditorViewModel,
    private val dndStartAnimListener: Animation.AnimationListener,
    private val dndEndAnimListener: Animation.AnimationListener,
) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

    /**
     * The detector is given this object as its listener, so long presses arrive at onLongPress
     * below.
     */
    private val longPressDetector by lazy {
        GestureDetectorCompat(context, this)
    }
    /**
     * Negative values mean no touch; illegalTouchPosition then stops drawing, guide line updates
     * and scrolling.
     */
    private var touchX = -1f
    private var touchY = -1f

    var isDragging = false
        private set
    private var ghostBubble: Bitmap? = null
    private val paint = Paint().apply {
        // 204 of 255 draws the ghost at about 80% opacity.
        alpha = 204
    }
    private var draggingInfo: DraggingInfo? = null

    // -2 means no guide line position
    private var guideLinePosition: Int = -2
    /**
     * Shared by both animations and by coordinate mapping: with the top-pivoted shrink, a touch at
     * y=450 maps to content y=500.
     */
    private val scaleValue: Float = 0.9f

    init {
        recyclerView.setOnTouchListener(this)
    }

    /**
     * Nulling the bitmap after recycling keeps drawGhost from painting a recycled bitmap.
     */
    private fun clearResourcesAfterDrop() {
        touchX = -1f
        touchY = -1f
        draggingInfo = null
        ghostBubble?.recycle()
        ghostBubble = null
        guideLinePosition = -2
    }

    private val illegalTouchPosition: Boolean
        get() = (touchX < 0f || touchY < 0f)

    /**
     * Any visible row showing its delete button blocks starting a drag.
     */
    private fun isDeleteBtnShown(): Boolean {
        val lm = recyclerView.layoutManager
        if (lm is LinearLayoutManager) {
            for (idx in lm.findFirstVisibleItemPosition() until lm.findLastVisibleItemPosition() + 1) {
                if (View.VISIBLE == (lm
                        .findViewByPosition(idx)
                        ?.findViewById<AppCompatImageView>(R.id.btn_delete_bubble)
                        ?.visibility)
                ) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Copies the view's current look at its current size; a view with zero width or height makes
     * createBitmap throw.
     */
    private fun createGhostForView(view: View): Bitmap {
        val ghost = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(ghost))
        return ghost
    }

    /**
     * Sends the position cached at drag start, not the holder's current one, and the last guide
     * position, which is still -2 if none was shown.
     */
    private fun maybeDropBubble() {
        draggingInfo?.let { info ->
            viewModel.onDropItem(
                DragAndDropInfo(info.bindingAdapterPositionCache, guideLinePosition)
            )
        }
    }

    private fun maybeScrollRecyclerView() {
        if (illegalTouchPosition) return

        // Within 130dp of the top or bottom edge, the list scrolls 20px per move event, so
        // scrolling pauses when the finger stops.
        if (touchY < DimensionUtils.dpToPx(130)) {
            recyclerView.scrollBy(0, -20)
        } else if (touchY > recyclerView.height - DimensionUtils.dpToPx(130)) {
            recyclerView.scrollBy(0, 20)
        }
    }

    private fun maybeShowGuideline() {
        if (illegalTouchPosition) return

        val x = touchX
        val y = touchY / scaleValue
        val targetView = recyclerView.findChildViewUnder(x, y)
        val vh = targetView?.let { view ->
            recyclerView.findContainingViewHolder(view)
        } as? ChatMessageViewHolder ?: return

        draggingInfo?.let { draggingInfo ->
            if (vh.bindingAdapterPosition == draggingInfo.bindingAdapterPositionCache) return

            // The upper half puts the guide before the target, the lower half after it; a slot
            // right beside the dragged item gives -2. Dragging item 5: upper half of 6 gives 5,
            // becomes -2; lower half of 4 gives -2; upper half of 8 gives 7. A point on the
            // midline can fall through to -2.
            val position: Int = if (
                y < targetView.top ||
                y < targetView.top + (targetView.height / 2)
            ) {
                val pos = vh.bindingAdapterPosition - 1
                if (pos == draggingInfo.bindingAdapterPositionCache) -2 else pos
            } else if (y > targetView.bottom ||
                y > targetView.bottom - (targetView.height / 2)
            ) {
                if (vh.bindingAdapterPosition + 1 ==
                    draggingInfo.bindingAdapterPositionCache
                ) -2 else vh.bindingAdapterPosition
            } else {
                -2
            }

            // A -2 result keeps the previous guide line instead of clearing it.
            if (position != -2) {
                viewModel.updateGuideLinePosition(position)
                guideLinePosition = position
            }
        }
    }

    private fun startBirdView(target: RecyclerView) {
        // Pivot is the horizontal center and top edge; fillAfter keeps the list shrunk after the
        // 200ms animation.
        ScaleAnimation(1f, scaleValue, 1f, scaleValue, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f).also {
            it.duration = 200
            it.fillAfter = true
            target.startAnimation(it)
            it.setAnimationListener(dndStartAnimListener)
        }
    }

    private fun endBirdView(target: RecyclerView) {
        ScaleAnimation(scaleValue, 1f, scaleValue, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f).also {
            it.duration = 200
            it.fillBefore = true
            target.startAnimation(it)
            it.setAnimationListener(dndEndAnimListener)
        }
    }

    /**
     * Centers the ghost on the finger, with y mapped into unscaled coordinates.
     */
    fun drawGhost(canvas: Canvas) {
        if (illegalTouchPosition) return
        ghostBubble?.let {
            canvas.save()
            canvas.drawBitmap(
                it,
                touchX - it.width / 2f,
                (touchY / scaleValue) - it.height / 2f,
                paint,
            )
            canvas.restore()
        }
    }

    /**
     * Invalidating forces a redraw so the new ghost appears.
     */
    fun onBirdviewStarted(recyclerView: RecyclerView) {
        draggingInfo?.let { info ->
            ghostBubble = createGhostForView(info.viewHolder.container)
        }
        recyclerView.invalidate()
    }

    override fun onLongPress(event: MotionEvent) {
        if (isDeleteBtnShown()) return
        val child = recyclerView.findChildViewUnder(event.x, event.y) ?: return
        (recyclerView.findContainingViewHolder(child) as? ChatMessageViewHolder)?.let {
            // Coordinates are stored before startDrag so the first draw has a valid position.
            touchX = event.x
            touchY = event.y
            startDrag(it)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Before a drag, the detector's result is returned so normal scrolling continues; during
        // one, every event is consumed.
        if (!isDragging) {
            return longPressDetector.onTouchEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    touchX = event.x
                    touchY = event.y
                    recyclerView.invalidate()
                    maybeShowGuideline()
                    maybeScrollRecyclerView()
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                if (isDragging) {
                    // Dropping must happen before clearResourcesAfterDrop, which erases
                    // draggingInfo and the guide position.
                    isDragging = false
                    maybeDropBubble()
                    viewModel.updateGuideLinePosition(-2)
                    endBirdView(recyclerView)
                    clearResourcesAfterDrop()
                }
            }
        }
        return true
    }

    /**
     * Called without a long press, the touch point stays negative until the first move, so nothing
     * is drawn.
     */
    fun startDrag(viewHolder: ChatMessageViewHolder) {
        draggingInfo = DraggingInfo(viewHolder)
        isDragging = true
        startBirdView(recyclerView)
    }

    /**
     * The position is cached at creation because the holder's bindingAdapterPosition can change as
     * rows are rebound during scrolling.
     */
    class DraggingInfo(viewHolder: ChatMessageViewHolder) {
        val viewHolder: ChatMessageViewHolder
        val bindingAdapterPositionCache: Int

        init {
            this.viewHolder = viewHolder
            this.bindingAdapterPositionCache = viewHolder.bindingAdapterPosition
        }
    }
}
