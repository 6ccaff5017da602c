/*
 * Works out, during a drag in the editor's RecyclerView, which item view holder a dragged item
 * would land on and on which side, and lets the renderer draw the drop guide and the dragged item
 * as an item decoration. findDropTargetAt walks the visible children and stores the touched
 * child's bounds in shared scratch rects. It then hands off to plain-block, image or image-strip
 * rules, which read those rects through the zone tests, so the zone checks are only meaningful
 * right after that walk. resolveTargetView records guideDirection as a side effect, and
 * getItemOffsets and onDrawOver read it together with dropTarget and dragData. scrollRunnable
 * keeps reposting itself while a drag sits near the list's top or bottom edge.
 */
package com.navercorp.android.smarteditor.editor.draganddrop

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.smarteditor.editor.draganddrop.model.DropGuideDirection
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

import dropcontent.DropItem

import kotlin.math.max
import kotlin.math.min

/**
 * 문서 편집 공용 드래그 앤 드롭 헬퍼.
 */
abstract class DragHelper<T : DropItem>(
    val decorator: DragAndDropRenderer<T>,
    val rules: SEEditorDocumentRules,
    private val minPosition: Int,
) : RecyclerView.ItemDecoration(), DragAndDropCallback<T> {
    /**
     * Must be assigned before any drag callback, decoration pass or target search touches it, or
     * access throws; hasDocumentView lets callers test this first.
     */
    lateinit var documentView: SEEditorDocumentView

    /**
     * A non-null value marks a drag in progress; the target search, dragged-item drawing and
     * auto-scroll all stop when it is null.
     */
    var dragData: T? = null
    var dropTarget: BaseViewHolder<*>? = null
    /**
     * Written only by resolveTargetView and cleared at each child step of findDropTargetAt, so it
     * describes the most recently resolved target.
     */
    var guideDirection: DropGuideDirection? = null
    var touchX: Float = INVALID_COORD
    var touchY: Float = INVALID_COORD

    /**
     * Reused scratch rects: itemHitRect holds the touched child's bounds in parent coordinates,
     * and imageTargetRect holds the bounds of its "image_target" view, or all zeros when it has
     * none.
     */
    private val itemHitRect = Rect()
    private val imageTargetRect = Rect()
    /**
     * Each run scrolls once and, if it scrolled, reposts itself for the next animation frame;
     * removing callbacks first keeps at most one pending copy.
     */
    val scrollRunnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (dragData != null && scrollIfNeeded()) {
                    documentView.removeCallbacks(this)
                    documentView.postOnAnimation(this)
                }
            }
        }
    }

    /**
     * In the shared code, a true result from canDropBelow or canDropAbove closes that edge and
     * yields no target, except for strip drags in findTopTarget and findBottomTarget.
     */
    abstract fun canDropBelow(dragData: T, targetPosition: Int): Boolean

    abstract fun canDropAbove(dragData: T, targetPosition: Int): Boolean

    /**
     * When true, findDropTarget and findDropTargetForImage return no target, while
     * findDropTargetForImageStrip still allows moves within the strip.
     */
    abstract fun isDragSource(dragData: T, targetPosition: Int): Boolean

    fun hasDocumentView(): Boolean = ::documentView.isInitialized

    /**
     * Clears the previous target and touch point and halts any fling so the list stays still when
     * the new drag begins.
     */
    override fun onDragStart() {
        dropTarget = null
        touchX = INVALID_COORD
        touchY = INVALID_COORD
        documentView.stopScroll()
    }

    /**
     * 드롭 대상이 있으면 렌더러가 아이템 오프셋을 조정한다.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val viewHolder = parent.getChildViewHolder(view) as? BaseViewHolder<*> ?: return

        // Runs for every child on each offset pass; when no drag is active, the renderer receives
        // -1 as the source position.
        decorator.onDragStarted(viewHolder, documentView, dragData?.position ?: -1)

        // Guide spacing is applied only while a target exists, and guideDirection can still be
        // null here.
        dropTarget?.let { target ->
            decorator.updateDropGuide(outRect, documentView, guideDirection, viewHolder, target)
        }
    }

    /**
     * 드래그 중 드래그된 아이템을 그린다.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Draws only when both a dragged item and a target exist, so nothing is overlaid while the
        // touch is over a spot with no target.
        dragData?.let { dragData ->
            dropTarget?.let {
                decorator.drawDraggedItem(c, dragData, documentView, guideDirection, it)
            }
        }
    }

    fun findDropTargetForImage(
        dragData: T,
        dragSourcePosition: Int,
        layoutManager: RecyclerView.LayoutManager,
        viewPosition: Int,
        touchX: Float,
        touchY: Float,
    ): BaseViewHolder<*>? =
        if (isDragSource(dragData, dragSourcePosition)) {
            null
        } else {
            findTargetByEdges(dragData, dragSourcePosition, layoutManager, viewPosition, touchX, touchY, allowSides = true)
        }

    fun findDropTargetForImageStrip(
        dragData: T,
        targetViewModel: SEEditorImageStripViewModel,
        dragSourcePosition: Int,
        layoutManager: RecyclerView.LayoutManager,
        viewPosition: Int,
        touchX: Float,
        touchY: Float,
    ): BaseViewHolder<*>? =
        if (isDragSource(dragData, dragSourcePosition)) {
            // For a drag that starts in this strip, the left band is closed when the focused image
            // is the first and the right band when it is the last; for example, with 3 images and
            // focusedIndex 2, a touch in the right band returns null.
            val focusedIndex = targetViewModel.focusedIndex
            if ((isInLeftZone(touchX) && focusedIndex == 0) ||
                (isInRightZone(touchX) && focusedIndex == (targetViewModel.getImages().size - 1))
            ) {
                // 첫/끝 위치에서 좌/우 영역 비활성화
                null
            } else {
                findTargetByEdges(dragData, dragSourcePosition, layoutManager, viewPosition, touchX, touchY, allowSides = true)
            }
        } else {
            // A strip with 3 or more images takes no side drops from other items, only drops above
            // or below it.
            val allowSides = targetViewModel.getImages().size < 3
            findTargetByEdges(dragData, dragSourcePosition, layoutManager, viewPosition, touchX, touchY, allowSides)
        }

    fun findDropTargetForModel(
        dragData: T,
        targetViewModel: SEBaseViewModel<*>,
        targetPosition: Int,
        layoutManager: RecyclerView.LayoutManager,
        viewPosition: Int,
        touchX: Float,
        touchY: Float,
    ): BaseViewHolder<*>? {
        val targetForNormalFunc = {
            findDropTarget(dragData, targetPosition, layoutManager, viewPosition, touchY)
        }

        val excludedCtypes = SEEditorRegistry.getEditorConfigs(rules.editorKey)
            .getExcludedCtypes(rules.editorKey)

        // Falls back to plain block rules unless strips are enabled, the dragged item is an image
        // and "imageStrip" is not among the ctypes excluded for rules.editorKey.
        return if (!rules.isImageStripEnabled() || !dragData.isImage || excludedCtypes.contains("imageStrip")) {
            targetForNormalFunc()
        } else {
            when (targetViewModel) {
                is SEEditorImageViewModel -> findDropTargetForImage(dragData, targetPosition, layoutManager, viewPosition, touchX, touchY)
                is SEEditorImageStripViewModel -> {
                    findDropTargetForImageStrip(dragData, targetViewModel, targetPosition, layoutManager, viewPosition, touchX, touchY)
                }
                else -> targetForNormalFunc()
            }
        }
    }

    fun findDropTargetAt(touchX: Float, touchY: Float): BaseViewHolder<*>? {
        val currentDragData = dragData ?: return null

        val layoutManager = documentView.layoutManager ?: return null
        val childCount = layoutManager.childCount

        val adapter = documentView.adapter as? SEEditorDocumentAdapter ?: return null
        // For example, 10 items with 2 fixed footers gives footerStartPosition 8 and
        // lastDraggableIndex 7.
        val footerStartPosition = adapter.itemCount - rules.fixedFooterSize
        val lastDraggableIndex = footerStartPosition - 1

        // Children are scanned in layout order, and the first whose bottom is at or below the
        // touch is taken.
        for (viewPosition in 0 until childCount) {
            guideDirection = null

            val childView = layoutManager.getChildAt(viewPosition) ?: continue

            childView.getHitRect(itemHitRect)

            // When this tagged subview exists, its bounds narrow the right-side zone in
            // isInRightZone.
            val imageTargetView: View? = childView.findViewWithTag("image_target")

            if (imageTargetView == null) {
                imageTargetRect.set(0, 0, 0, 0)
            } else {
                imageTargetView.getHitRect(imageTargetRect)
            }

            if (!(touchY > itemHitRect.bottom)) {
                // 터치 위치가 이 뷰의 아래 경계를 넘지 않음
                val dragSourcePosition = documentView.getChildAdapterPosition(childView)

                // 어댑터 위치를 알 수 없으면 드롭 대상 없음
                if (dragSourcePosition == -1) {
                    return null
                }

                // Throws if the adapter has no view model for a bound position.
                val targetViewModel = adapter.getViewModel(dragSourcePosition)!!

                // A touch over the footer is redirected to below the last draggable item, unless
                // canDropAbove reports true for the footer start.
                if (dragSourcePosition > lastDraggableIndex) {
                    // 고정푸터 영역으로 넘어가는 상황 방지
                    return if (canDropAbove(currentDragData, footerStartPosition)) {
                        null
                    } else {
                        resolveTargetView(layoutManager.findViewByPosition(lastDraggableIndex), DropGuideDirection.BOTTOM)
                    }
                }

                // Items before minPosition never take drops.
                if (dragSourcePosition < minPosition) {
                    return null
                }

                return findDropTargetForModel(currentDragData, targetViewModel, dragSourcePosition, layoutManager, viewPosition, touchX, touchY)
            }
        }

        // 모든 뷰보다 아래를 가리키면 마지막 드래그 가능 아이템 아래를 대상으로 한다
        if (currentDragData.position != lastDraggableIndex) {
            // Skipped when the dragged item already is the last draggable one; findViewByPosition
            // returns null when that item is not laid out, which gives no target.
            val lastDropRecycler = layoutManager.findViewByPosition(lastDraggableIndex)
            return resolveTargetView(lastDropRecycler, DropGuideDirection.BOTTOM)
        }

        return null
    }

    fun findDropTarget(
        dragData: T,
        dragSourcePosition: Int,
        layoutManager: RecyclerView.LayoutManager,
        viewPosition: Int,
        touchY: Float,
    ): BaseViewHolder<*>? {
        if (isDragSource(dragData, dragSourcePosition)) {
            return null
        }

        val adapter = documentView.adapter
        if (adapter !is SEEditorDocumentAdapter) {
            return null
        }

        // Without an accordion spec, no target is returned.
        val accordionSpec = adapter.accordionSpec ?: return null

        // Uses 10% bands: for a rect with top 100 and height 200, the top zone is touchY below 120
        // and the bottom zone is touchY above 280, and the middle gives ON; the top band wins if
        // both would match.
        val shouldTopDrop = isInTopZone(touchY, EDGE_ZONE_RATIO)
        val shouldBottomDrop =
            if (shouldTopDrop) false else isInBottomZone(touchY, EDGE_ZONE_RATIO)

        // The accordion spec can veto the chosen band for this position before any guide is
        // resolved.
        if (accordionSpec.isDropRestricted(dragSourcePosition, shouldTopDrop, shouldBottomDrop)) {
            return null
        }

        return when {
            shouldTopDrop -> {
                when {
                    // With minPosition 0, a top-band touch never targets anything. Otherwise an
                    // item at minPosition shows a TOP guide on itself, and any later item turns a
                    // drop above it into BOTTOM of the previous child, so only one guide line
                    // appears between two items.
                    minPosition == 0 || canDropAbove(dragData, dragSourcePosition) -> null

                    dragSourcePosition == minPosition -> {
                        resolveTargetView(layoutManager.getChildAt(viewPosition), DropGuideDirection.TOP)
                    }

                    else -> {
                        resolveTargetView(layoutManager.getChildAt(viewPosition - 1), DropGuideDirection.BOTTOM)
                    }
                }
            }

            shouldBottomDrop -> {
                if (canDropBelow(dragData, dragSourcePosition)) {
                    null
                } else {
                    resolveTargetView(layoutManager.getChildAt(viewPosition), DropGuideDirection.BOTTOM)
                }
            }

            else -> {
                resolveTargetView(layoutManager.getChildAt(viewPosition), DropGuideDirection.ON)
            }
        }
    }

    fun findTargetByEdges(
        dragData: T,
        dragSourcePosition: Int,
        layoutManager: RecyclerView.LayoutManager,
        viewPosition: Int,
        touchX: Float,
        touchY: Float,
        allowSides: Boolean,
    ): BaseViewHolder<*>? = when {
        // Bands are checked in order: top 20%, bottom 20%, then left and right 40%; a touch in the
        // middle of the width outside the vertical bands gives null.
        isInTopZone(touchY, BEFORE_AFTER_RATIO) -> findTopTarget(dragData, dragSourcePosition, layoutManager, viewPosition)

        isInBottomZone(touchY, BEFORE_AFTER_RATIO) -> findBottomTarget(dragData, dragSourcePosition, layoutManager, viewPosition)

        allowSides && isInLeftZone(touchX) -> {
            val targetFrontView = layoutManager.getChildAt(viewPosition)
            resolveTargetView(targetFrontView, DropGuideDirection.LEFT)
        }

        allowSides && isInRightZone(touchX) -> {
            val targetFrontView = layoutManager.getChildAt(viewPosition)
            resolveTargetView(targetFrontView, DropGuideDirection.RIGHT)
        }

        else -> null
    }

    fun findTopTarget(
        dragData: T,
        dragSourcePosition: Int,
        layoutManager: RecyclerView.LayoutManager,
        viewPosition: Int,
    ): BaseViewHolder<*>? = if (canDropAbove(dragData, dragSourcePosition) && !dragData.isStrip) {
        null
    } else if (dragSourcePosition == minPosition) {
        resolveTargetView(layoutManager.getChildAt(viewPosition), DropGuideDirection.TOP)
    } else {
        resolveTargetView(layoutManager.getChildAt(viewPosition - 1), DropGuideDirection.BOTTOM)
    }

    fun findBottomTarget(
        dragData: T,
        dragSourcePosition: Int,
        layoutManager: RecyclerView.LayoutManager,
        viewPosition: Int,
    ): BaseViewHolder<*>? = if (canDropBelow(dragData, dragSourcePosition) && !dragData.isStrip) {
        null
    } else {
        resolveTargetView(layoutManager.getChildAt(viewPosition), DropGuideDirection.BOTTOM)
    }

    /**
     * guideDirection is written before the cast, so it changes even when the holder turns out not
     * to be a BaseViewHolder.
     */
    fun resolveTargetView(targetView: View?, direction: DropGuideDirection): BaseViewHolder<*>? {
        if (targetView == null) {
            return null
        }

        guideDirection = direction

        val targetViewHolder = documentView.getChildViewHolder(targetView)

        return targetViewHolder as? BaseViewHolder<*>
    }

    /**
     * Each zone test reads the rects left by the latest findDropTargetAt step rather than a rect
     * passed in.
     */
    fun isInTopZone(touchY: Float, ratio: Float): Boolean {
        val zoneBottom = itemHitRect.top + itemHitRect.height() * ratio
        return zoneBottom > touchY
    }

    fun isInBottomZone(touchY: Float, ratio: Float): Boolean {
        val zoneTop = itemHitRect.bottom - itemHitRect.height() * ratio
        return zoneTop < touchY
    }

    fun isInLeftZone(touchX: Float): Boolean {
        val zoneRight = itemHitRect.left + itemHitRect.width() * LEFT_RIGHT_RATIO
        return zoneRight > touchX
    }

    fun isInRightZone(touchX: Float): Boolean {
        val zoneLeft =
            if (imageTargetRect.right > 0) {
                imageTargetRect.right - imageTargetRect.width() * LEFT_RIGHT_RATIO
            } else {
                itemHitRect.right - itemHitRect.width() * LEFT_RIGHT_RATIO
            }
        return zoneLeft < touchX
    }

    /**
     * The return value tells scrollRunnable whether to keep reposting.
     */
    private fun scrollIfNeeded(): Boolean {
        if (dragData == null) return false

        val layoutManager = documentView.layoutManager

        val scrollDelta = if (layoutManager != null && layoutManager.canScrollVertically()) {
            computeAutoScrollDelta(touchY).toInt()
        } else {
            0
        }

        return if (scrollDelta != 0) {
            documentView.scrollBy(0, scrollDelta)
            true
        } else {
            false
        }
    }

    fun computeAutoScrollDelta(touchY: Float): Float {
        val recyclerBottom =
            documentView.bottom - documentView.paddingBottom - (
                (documentView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                )
        // For example, if recyclerBottom is 2000, the zones are above 1800 and below 200. A touchY
        // of 1900 scrolls by 100, capped at 100 (200/2), and a touchY of 50 gives -150, limited to
        // -100.
        val scrollZoneTop = recyclerBottom - (recyclerBottom * SCROLL_EDGE_RATIO)
        val scrollZoneBottom = recyclerBottom * SCROLL_EDGE_RATIO

        return when {
            touchY > scrollZoneTop -> {
                val distance = touchY - scrollZoneTop
                min(distance, scrollZoneBottom / 2)
            }

            touchY < scrollZoneBottom -> {
                val distance = touchY - scrollZoneBottom
                max(distance, -scrollZoneBottom / 2)
            }

            else -> 0F  // Not in scroll zone
        }
    }

    /**
     * Ratios are fractions of the touched item's height or width, except SCROLL_EDGE_RATIO, which
     * is a fraction of the list's bottom edge.
     */
    companion object {
        const val INVALID_COORD = -1f
        const val EDGE_ZONE_RATIO = 0.1f
        const val SCROLL_EDGE_RATIO = 0.1f
        const val BEFORE_AFTER_RATIO = 0.2f
        const val LEFT_RIGHT_RATIO = 0.4f
    }
}
