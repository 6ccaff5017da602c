/*
 * Implements drag-and-drop reordering of items in an SEEditorDocumentView, acting both as an item
 * decoration and as an item touch listener on that same view. startDrag records the held item,
 * onEnterAnimationEnd captures a ghost bitmap and unlocks movement, and each later move updates
 * the touch point, auto-scrolls near the edges and recomputes the drop target and its guide
 * direction. The decoration passes read this shared state so the Callback can offset items, draw
 * guide lines and draw the ghost under the finger. On release the target goes to Callback.onDrop,
 * or the view scrolls back, and clearSelectedItem resets every field. attachToRecyclerView must
 * run first, because documentView is lateinit.
 */
package com.navercorp.android.fennonia.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.editor.customspec.rules.SEBirdViewRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import app.editor.state.ViewHolderState
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.view.SEBaseItemTouchHelper
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

import kotlin.math.max
import kotlin.math.min

class SEDocumentItemTouchHelper(private val callback: Callback,
                                private val documentRules: SEEditorDocumentRules,
                                private val birdViewRules: SEBirdViewRules,
                                private val imageStripContentMode: SEContentMode,
                                private val eventBus: SEEventBus) : RecyclerView.ItemDecoration(), SEBaseItemTouchHelper {
    /**
     * Ratios are fractions of the hit rect of the child under the pointer. They set how deep the
     * top, bottom, left and right zones reach, and how close to the view's content edges a drag
     * must come to start auto-scroll.
     */
    companion object {
        private const val MERGEABLE_TARGET_RATIO_VERTICAL = 0.2f
        private const val MERGEABLE_TARGET_RATIO_HORIZONTAL = 0.4f
        private const val ETC_TARGET_RATIO = 0.3f

        private const val VERTICAL_AUTO_SCROLL_RATIO = 0.1f

        /**
         * Sentinel for "no touch". onDrawOver skips the ghost while either coordinate holds it.
         */
        private const val NO_TOUCH_XY = -1f
        private const val ACTIVE_POINTER_ID_NONE = -1
    }

    /**
     * Hooks called in this order: init on attach, setItemView and setItemOffset during each
     * offsets pass, onDrawLines and onDrawSelectedViewOver during each draw, and onDrop once on
     * release when a target exists.
     */
    interface Callback {
        fun setItemView(viewHolder: BaseViewHolder<*>,
                        documentView: SEEditorDocumentView, selectedPosition: Int)
        fun setItemOffset(outRect: Rect, documentView: SEEditorDocumentView,
                          dropGuideDirection: DropGuideDirection?, viewHolder: BaseViewHolder<*>,
                          dropTarget: BaseViewHolder<*>)
        fun onDrawLines(canvas: Canvas, documentView: SEEditorDocumentView,
                        dropGuideDirection: DropGuideDirection?, dropTarget: BaseViewHolder<*>)
        fun onDrop(documentView: SEEditorDocumentView, selectedViewModel: SEBaseViewModel<*>,
                   dropTarget: BaseViewHolder<*>, selectedPosition: Int,
                   dropGuideDirection: DropGuideDirection?)
        fun init(documentView: SEEditorDocumentView, fixedHeaderSize: Int,
                 fixedFooterSize: Int, imageStripContentMode: SEContentMode)
        fun onDrawSelectedViewOver(canvas: Canvas, documentView: SEEditorDocumentView,
                                   posX: Float, posY: Float, selectedBitmap: Bitmap)
    }

    /**
     * Side of dropTarget where the guide is drawn and the item is dropped. LEFT and RIGHT come
     * only from the mergeable image path. TOP is used only for the first draggable position.
     */
    enum class DropGuideDirection {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    /**
     * Snapshot taken when the drag starts. position stays as it was then, even if the adapter
     * changes during the drag, and it is the value handed to onDrop.
     */
    class SelectInfo(viewHolder: BaseViewHolder<*>) {
        val viewModel = viewHolder.viewModel
        val position = viewHolder.bindingAdapterPosition
        val view = viewHolder.itemView

        /**
         * Maps the drag state onto the view model's loading flag. It is set true in startDrag and
         * false in clearSelectedItem.
         */
        fun setDraggingState(dragging: Boolean) {
            viewModel.setLoading(dragging)
        }
    }

    /**
     * Hit rect of the child under the pointer, filled by findDropTarget. Every zone test below
     * reads it, so those tests are valid only within the same findDropTarget pass.
     */
    private val rect = Rect()
    /**
     * Hit rect of the child's "image_target" view, zeroed when there is none. Only isRightOfTarget
     * reads it.
     */
    private val imageRect = Rect()
    /**
     * First adapter position after the fixed headers. Targets above it are rejected, and a drop at
     * it uses a TOP guide because there is no draggable item before it.
     */
    private val startDragAndDropablePosition = documentRules.fixedHeaderSize
    private val itemTouchListener = object : RecyclerView.OnItemTouchListener {
        // Returns true once a selection exists, so the listener takes over the gesture and the
        // list does not scroll it. Up or cancel here drops any selection without intercepting.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    activePointerId = e.getPointerId(0)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    clearSelectedItem()
                    return false
                }
                else -> {}
            }
            return selectInfo != null
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // Events are ignored until both a selection and a tracked pointer exist.
            val selectInfo = selectInfo ?: return
            if (activePointerId == ACTIVE_POINTER_ID_NONE) return

            val pointerIndex = e.findPointerIndex(activePointerId)
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // Moves before the enter animation ends are ignored, so the ghost bitmap
                    // exists before the position updates.
                    if (pointerIndex >= 0 && enterAnimationEnd) {
                        updatePosition(e.getX(pointerIndex), e.getY(pointerIndex))
                        // Any pending auto-scroll frame is cancelled before scrollRunnable runs
                        // inline, so only one scroll chain is ever queued.
                        documentView.removeCallbacks(scrollRunnable)
                        documentView.invalidateItemDecorations()
                        scrollRunnable.run()
                        // The drop target is recomputed on every move. findDropTarget also
                        // rewrites dropGuideDirection as a side effect.
                        dropTarget = findDropTarget(e.rawX)
                    }
                }
                // When the tracked finger lifts, tracking moves to pointer 0, or to pointer 1 if
                // pointer 0 was the one lifted, so the drag continues without a jump.
                MotionEvent.ACTION_POINTER_UP -> {
                    val upPointerIndex = e.actionIndex
                    val upPointerId = e.getPointerId(upPointerIndex)
                    if (upPointerId == activePointerId) {
                        val newPointerIndex = if (upPointerIndex == 0) 1 else 0
                        activePointerId = e.getPointerId(newPointerIndex)
                        updatePosition(e.getX(newPointerIndex), e.getY(newPointerIndex))
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // The target and direction are the ones last computed on a move. A release
                    // with no valid zone under the finger falls through to scrolling back.
                    val holder = dropTarget
                    if (holder != null) {
                        callback.onDrop(
                            documentView,
                            selectInfo.viewModel,
                            holder,
                            selectInfo.position,
                            dropGuideDirection
                        )
                    } else {
                        // No drop target: scroll back to the selected item.
                        documentView.postDelayed(object : Runnable {
                            override fun run() {
                                try {
                                    documentView.smoothScrollToPosition(selectInfo.position)
                                } catch (t: Throwable) {
                                    SELog.e(
                                        "SEDocumentItemTouchHelper.onTouchEvent",
                                        t.message, t, true
                                    )
                                }
                            }
                        }, 200)
                    }
                    clearSelectedItem()
                }
                else -> {}
            }
            // Redraws so the ghost and guide lines vanish, or move, right away.
            documentView.invalidate()
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // A child claiming the touch stream ends the drag with no drop.
            if (disallowIntercept) clearSelectedItem()
        }
    }

    /**
     * Order matters: the drag flag is reset while selectInfo is still set. ViewHolderState(null)
     * is posted only if a selection existed. The ghost bitmap is recycled once and then dropped.
     * Offsets are invalidated last, so items lose their drop spacing.
     */
    private fun clearSelectedItem() {
        enterAnimationEnd = false
        dropTarget = null
        dropGuideDirection = null
        activePointerId = ACTIVE_POINTER_ID_NONE
        updatePosition(NO_TOUCH_XY, NO_TOUCH_XY)
        selectInfo?.let {
            it.setDraggingState(false)
            selectInfo = null
            eventBus.post(ViewHolderState(null))
        }
        selectedBitmap?.let {
            if (!it.isRecycled) it.recycle()
            selectedBitmap = null
        }
        documentView.invalidateItemDecorations()
    }

    private var dropGuideDirection: DropGuideDirection? = null
    private var dropTarget: BaseViewHolder<*>? = null

    internal var selectInfo: SelectInfo? = null
    private var selectedBitmap: Bitmap? = null
    private var enterAnimationEnd = false

    private var touchX = NO_TOUCH_XY
    private var touchY = NO_TOUCH_XY
    private var activePointerId = ACTIVE_POINTER_ID_NONE
    /**
     * Scrolls one step and, while a step happened, re-posts itself on the next animation frame.
     * Auto-scroll therefore keeps going while the finger rests in an edge zone, and it stops once
     * the amount is zero or the selection is cleared.
     */
    private val scrollRunnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (selectInfo != null && scrollIfNecessary()) {
                    documentView.removeCallbacks(this)
                    ViewCompat.postOnAnimation(documentView, this)
                }
            }
        }
    }

    internal lateinit var documentView: SEEditorDocumentView
    /**
     * A second attach first unregisters from the previous view, so the decoration and listener are
     * never added twice.
     */
    override fun attachToRecyclerView(recyclerView: SEEditorDocumentView) {
        if (this::documentView.isInitialized) {
            documentView.removeItemDecoration(this)
            documentView.removeOnItemTouchListener(itemTouchListener)
        }

        documentView = recyclerView
        // The document shrinks to the rules' scale while an item is dragged; drops are found in that scale.
        documentView.birdViewScale = birdViewRules.scale
        documentView.addItemDecoration(this)
        documentView.addOnItemTouchListener(itemTouchListener)
        callback.init(documentView, documentRules.fixedHeaderSize,
            documentRules.fixedFooterSize, imageStripContentMode)
    }

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val viewHolder = parent.getChildViewHolder(view) as? BaseViewHolder<*> ?: return
        // Every child is told the selected position, or -1 when nothing is dragged, before any
        // drop offset is applied.
        callback.setItemView(viewHolder, documentView, selectInfo?.position?: -1)
        // Offsets around the target are requested only while a target exists, so clearing
        // dropTarget and then invalidating decorations removes the spacing.
        dropTarget?.let {
            callback.setItemOffset(outRect, documentView, dropGuideDirection, viewHolder, it)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        if (selectInfo != null) {
            dropTarget?.let {
                callback.onDrawLines(canvas, documentView, dropGuideDirection, it)
            }
        }

        // The ghost follows the raw touch point and is drawn only when a bitmap has been captured.
        if (touchX != -1f && touchY != -1f) {
            val selectedBitmap = selectedBitmap ?: return
            callback.onDrawSelectedViewOver(canvas, documentView, touchX, touchY, selectedBitmap)
        }

    }

    /**
     * Movement stays locked until this runs with a selection. Calling it with no selection leaves
     * enterAnimationEnd false.
     */
    override fun onEnterAnimationEnd() {
        selectInfo?.let {
            selectedBitmap = birdViewRules.createGhostForView(it.view, documentView)
            enterAnimationEnd = true
        }
    }

    override fun startDrag(selectedViewHolder: BaseViewHolder<*>) {
        SENClicks.send("rda*s.enter")
        this.selectInfo = SelectInfo(selectedViewHolder).apply { setDraggingState(true) }
    }

    /**
     * A held image, or a strip with a focused image, dropped on an image or image strip while
     * strips are enabled, takes the mergeable path, which allows side drops. Every other
     * combination uses the vertical-only normal rules.
     */
    private fun getTarget(
        selectInfo: SelectInfo,
        targetViewModel: SEBaseViewModel<*>,
        targetPosition: Int,
        lm: RecyclerView.LayoutManager,
        i: Int, rawX: Float, y: Float
    ): BaseViewHolder<*>? {
        val getTargetForNormal = { getTargetForNormal(lm, i, y, selectInfo, targetPosition) }

        return run {
            if (documentRules.isImageStripEnabled()) {
                if (isMergeableViewModel(selectInfo.viewModel)) {
                    if (targetViewModel is SEEditorImageViewModel) {
                        findTargetForImage(
                            selectInfo, targetPosition, lm, i, rawX, y
                        )
                    } else if (targetViewModel is SEEditorImageStripViewModel) {
                        findTargetForImageStrip(
                            selectInfo, targetPosition, targetViewModel, rawX, lm, i, y
                        )
                    } else {
                        getTargetForNormal()
                    }
                } else {
                    getTargetForNormal()
                }
            } else {
                getTargetForNormal()
            }
        }
    }

    private fun findTargetForImageStrip(
        selectInfo: SelectInfo,
        targetPosition: Int,
        targetViewModel: SEEditorImageStripViewModel,
        rawX: Float,
        lm: RecyclerView.LayoutManager,
        i: Int,
        y: Float,
    ): BaseViewHolder<*>? {
        // Dragging within the strip it came from: a side drop beyond the strip's own end is
        // rejected. Example: with the focused index at 0 and the finger in the left zone, the
        // result is null.
        return if (selectInfo.position == targetPosition) {
            val selectedChildIndex = targetViewModel.focusedIndex
            val image = targetViewModel.getImages()
            if (isLeftOfTarget(rawX) && selectedChildIndex == 0 ||
                isRightOfTarget(rawX) && selectedChildIndex == image.size - 1) {
                null
            } else {
                getTargetForMergeable(lm, i, rawX, y, selectInfo, targetPosition, true)
            }
        } else {
            // Another strip accepts side drops only while it holds fewer than three images, so at
            // 3 or more only the top and bottom zones remain.
            val canLeftOrRight = targetViewModel.getImages().size < 3
            getTargetForMergeable(lm, i, rawX, y, selectInfo, targetPosition, canLeftOrRight)
        }
    }

    private fun findTargetForImage(
        selectInfo: SelectInfo,
        targetPosition: Int,
        lm: RecyclerView.LayoutManager,
        i: Int,
        rawX: Float,
        y: Float,
    ): BaseViewHolder<*>? {
        // An image cannot be dropped onto itself.
        return if (isSelected(selectInfo.position, targetPosition)) {
            null
        } else {
            getTargetForMergeable(lm, i, rawX, y, selectInfo, targetPosition, true)
        }
    }

    /**
     * Only the top and bottom 30% of the target count. Example: with top 100 and height 200, y <
     * 160 drops above and y > 240 drops below, while 160..240 gives null. Drops that would leave
     * the item where it is (onto itself, above the next item, below the previous one) are
     * rejected.
     */
    private fun getTargetForNormal(
        lm: RecyclerView.LayoutManager,
        i: Int,
        y: Float,
        selectInfo: SelectInfo,
        targetPosition: Int,
    ): BaseViewHolder<*>? {
        return if (isUpperPartOfTarget(y, ETC_TARGET_RATIO)) {
            if (isSelected(selectInfo.position, targetPosition)
                || isNextToSelected(selectInfo.position, targetPosition)
            ) {
                null
            } else if (targetPosition == startDragAndDropablePosition) {
                getViewHolderWithGuideLine(lm.getChildAt(i), DropGuideDirection.TOP)
            } else {
                // "Above this item" is shown as a BOTTOM guide on the previous child, so every
                // vertical drop but the first is expressed as "below X".
                getViewHolderWithGuideLine(lm.getChildAt(i - 1), DropGuideDirection.BOTTOM)
            }
        } else if (isBottomPartOfTarget(y, ETC_TARGET_RATIO)) {
            if (isSelected(selectInfo.position, targetPosition)
                || isBeforeSelected(selectInfo.position, targetPosition)
            ) {
                null
            } else {
                getViewHolderWithGuideLine(lm.getChildAt(i), DropGuideDirection.BOTTOM)
            }
        } else {
            null
        }
    }

    /**
     * Vertical zones take 20% each and are checked first. The side zones cover 40% of the width
     * from each edge. Example: with left 0 and width 1000, rawX < 400 is LEFT and rawX > 600 is
     * RIGHT. The middle gives null.
     */
    private fun getTargetForMergeable(
        lm: RecyclerView.LayoutManager,
        i: Int,
        rawX: Float,
        y: Float,
        selectInfo: SelectInfo,
        targetPosition: Int,
        canLeftOrRight: Boolean,
    ): BaseViewHolder<*>? {
        return if (isUpperPartOfTarget(y, MERGEABLE_TARGET_RATIO_VERTICAL)) {
            getViewHolderForUpper(lm, i, selectInfo, targetPosition)
        } else if (isBottomPartOfTarget(y, MERGEABLE_TARGET_RATIO_VERTICAL)) {
            getViewHolderForBottom(lm, i, selectInfo, targetPosition)
        } else if (canLeftOrRight && isLeftOfTarget(rawX)) {
            getViewHolderWithGuideLine(lm.getChildAt(i), DropGuideDirection.LEFT)
        } else if (canLeftOrRight && isRightOfTarget(rawX)) {
            getViewHolderWithGuideLine(lm.getChildAt(i), DropGuideDirection.RIGHT)
        } else {
            null
        }
    }

    private fun getViewHolderForBottom(
        lm: RecyclerView.LayoutManager,
        i: Int,
        selectInfo: SelectInfo,
        targetPosition: Int
    ): BaseViewHolder<*>? {
        // The adjacency rejection is skipped when the held model is an image strip, so a strip may
        // drop just below its previous neighbour.
        return if (isBeforeSelected(selectInfo.position, targetPosition)
            && selectInfo.viewModel !is SEEditorImageStripViewModel
        ) {
            null
        } else {
            getViewHolderWithGuideLine(lm.getChildAt(i), DropGuideDirection.BOTTOM)
        }
    }

    private fun getViewHolderForUpper(
        lm: RecyclerView.LayoutManager,
        i: Int,
        selectInfo: SelectInfo,
        targetPosition: Int
    ): BaseViewHolder<*>? {
        // As in getViewHolderForBottom, the adjacency check does not apply to a held image strip.
        // The self-drop case is handled by the callers.
        return if (isNextToSelected(selectInfo.position, targetPosition)
            && selectInfo.viewModel !is SEEditorImageStripViewModel
        ) {
            null
        } else if (targetPosition == startDragAndDropablePosition) {
            getViewHolderWithGuideLine(lm.getChildAt(i), DropGuideDirection.TOP)
        } else {
            getViewHolderWithGuideLine(lm.getChildAt(i - 1), DropGuideDirection.BOTTOM)
        }
    }

    private fun isMergeableViewModel(
        viewModel: SEBaseViewModel<*>
    ): Boolean {
        // && binds tighter than ||: any image view model qualifies, but a strip qualifies only
        // with a focused image.
        return viewModel is SEEditorImageViewModel ||
                viewModel is SEEditorImageStripViewModel &&
                viewModel.hasFocusedImage()
    }

    private fun isBeforeSelected(selectPosition: Int, targetPosition: Int): Boolean {
        return targetPosition == selectPosition - 1
    }

    private fun isNextToSelected(selectPosition: Int, targetPosition: Int): Boolean {
        return targetPosition == selectPosition + 1
    }

    private fun isSelected(selectPosition: Int, targetPosition: Int): Boolean {
        return targetPosition == selectPosition
    }

    private fun findDropTarget(rawX: Float): BaseViewHolder<*>? {
        val selectInfo = selectInfo ?: return null
        val lm = documentView.layoutManager ?: return null
        // Child rects are in unscaled layout coordinates while the document is drawn at
        // birdViewScale, so the touch Y is divided by that scale. Example: touchY 300 at scale 0.5
        // tests y = 600.
        val y = touchY / documentView.birdViewScale
        val childCount = lm.childCount

        val adapter = (documentView.adapter as? SEEditorDocumentAdapter) ?: return null
        // Last adapter position before the fixed footers. Example: 10 items and 2 footers give 7.
        val footerPosition = adapter.itemCount - documentRules.fixedFooterSize - 1
        if (childCount > 0) {
            for (i in 0 until childCount) {
                // The direction is reset for each child so nothing is left from a child that was
                // skipped.
                dropGuideDirection = null
                val child = lm.getChildAt(i) ?: continue
                child.getHitRect(rect)
                child.findViewWithTag<View?>("image_target")?.getHitRect(imageRect)
                    ?: imageRect.set(0, 0, 0, 0)

                // Children lie in layout order, so the first child whose bottom is not above y is
                // the one under the pointer, and the loop returns there.
                if (y > rect.bottom) continue

                val targetPosition = documentView.getChildAdapterPosition(child)
                if (targetPosition == RecyclerView.NO_POSITION) return null

                // Should not insert after the footer
                val targetViewModel = adapter.getViewModel(targetPosition) ?: return null
                if (targetPosition > footerPosition) {
                    // A pointer over a footer means "drop after the last item". It is rejected
                    // only when the held item already sits at footerPosition, because position
                    // footerPosition + 1 is then its next item.
                    return if (!isNextToSelected(selectInfo.position, footerPosition + 1)) {
                        // When the footer is not the next of the selected, provides it as the target.
                        getViewHolderWithGuideLine(
                            lm.findViewByPosition(footerPosition),
                            DropGuideDirection.BOTTOM
                        )
                    } else {
                        null
                    }
                }

                if (targetPosition < startDragAndDropablePosition) return null

                return getTarget(selectInfo, targetViewModel, targetPosition, lm, i, rawX, y)
            }
        }

        // The pointer is below every laid-out child, so the drop goes after footerPosition unless
        // the held item already sits there.
        return if (selectInfo.position != footerPosition) {
            getViewHolderWithGuideLine(
                lm.findViewByPosition(footerPosition), DropGuideDirection.BOTTOM
            )
        } else {
            null
        }
    }

    private fun isRightOfTarget(rawX: Float): Boolean {
        // When an image target exists, its own right edge and width set the zone. Otherwise the
        // whole child is used.
        return if (imageRect.right > 0)
            rawX > imageRect.right - MERGEABLE_TARGET_RATIO_HORIZONTAL * imageRect.width()
        else
            rawX > rect.right - MERGEABLE_TARGET_RATIO_HORIZONTAL * rect.width()
    }

    private fun isLeftOfTarget(rawX: Float): Boolean {
        return rawX < rect.left + MERGEABLE_TARGET_RATIO_HORIZONTAL * rect.width()
    }

    private fun isUpperPartOfTarget(y: Float, etcTargetRatio: Float): Boolean {
        return y < rect.top + etcTargetRatio * rect.height()
    }

    private fun isBottomPartOfTarget(y: Float, etcTargetRatio: Float): Boolean {
        return y > rect.bottom - etcTargetRatio * rect.height()
    }

    private fun getViewHolderWithGuideLine(
        tempView: View?,
        guideDirection: DropGuideDirection?,
    ): BaseViewHolder<*>? {
        // Returns null and leaves the direction as it is when no view exists at that index or
        // position.
        if (tempView == null) return null
        // Side effect: sets the direction that the draw and drop paths use with the returned
        // holder.
        dropGuideDirection = guideDirection
        return documentView.getChildViewHolder(tempView) as? BaseViewHolder<*>
    }

    /**
     * The edge zones are each 10% of contentBottom. Speed rises with depth into a zone and is
     * capped at half the zone size. Example: contentBottom 2000 gives zones of 200. posY 1900
     * scrolls min(100, 100) = 100. posY 150 scrolls max(-50, -100) = -50. posY 1000 scrolls 0.
     */
    private fun getAutoScrollAmount(posY: Float): Float {
        val contentBottom = documentView.run {
            bottom - paddingBottom - ((layoutParams as? ViewGroup.MarginLayoutParams)
                ?.bottomMargin ?: 0)
        }
        val autoScrollAreaBoundaryRatio = contentBottom * VERTICAL_AUTO_SCROLL_RATIO
        return if (posY > contentBottom - autoScrollAreaBoundaryRatio) {
            min(posY - contentBottom + autoScrollAreaBoundaryRatio, autoScrollAreaBoundaryRatio / 2)
        } else if (posY < autoScrollAreaBoundaryRatio) {
            max(posY - autoScrollAreaBoundaryRatio, -autoScrollAreaBoundaryRatio / 2)
        } else {
            0f
        }
    }

    internal fun scrollIfNecessary(): Boolean {
        selectInfo ?: return false
        val lm = documentView.layoutManager
        // No scroll happens for a layout that cannot scroll vertically, or when there is no layout
        // manager. The fraction of the amount is truncated toward zero.
        val amount = if (lm?.canScrollVertically() == true) getAutoScrollAmount(touchY).toInt() else 0
        if (amount != 0) {
            documentView.scrollBy(0, amount)
            return true
        }
        return false
    }

    /**
     * Stores view-relative coordinates. The ghost is drawn at these coordinates, auto-scroll reads
     * touchY directly, and drop search divides touchY by birdViewScale.
     */
    private fun updatePosition(posX: Float, posY: Float) {
        this.touchX = posX
        this.touchY = posY
    }

}
