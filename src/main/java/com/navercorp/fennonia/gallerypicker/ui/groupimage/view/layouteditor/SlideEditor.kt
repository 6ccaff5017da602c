/*
 * Arranges a GroupImageView's children in one horizontal row inside a HorizontalScrollView and
 * handles drag-to-reorder along that row. onMeasure scales the cells to a fixed row height and
 * sums their widths, and onLayout places them left to right and centers the scroll view. During a
 * drag, invalidateTarget sets targetIndex from the pointer and requests a redraw. dispatchDraw
 * then uses targetIndex to shift the children apart and draw the drop guide. tempScrollOffset
 * carries the edge auto-scroll step between drag events.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.view.layouteditor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView

/**
 * 슬라이드형 에디터<br />
 * - 가로방향으로 이동<br />
 */
class SlideEditor(groupImageView: GroupImageView) : GroupImageLayoutEditor(groupImageView) {

    companion object {
        /**
         * Row heights for normal and extend mode, converted from dp once.
         */
        private val collapsedSize: Int = DimensionUtils.dpToPx(240)
        private val expandedSize: Int = DimensionUtils.dpToPx(300)
    }

    /**
     * Last auto-scroll step in px: 0, -30 or 30.
     */
    var tempScrollOffset: Int = 0

    /**
     * Draws a bar of width DROP_GUIDE_WIDTH at the left edge for index 0 and at the right edge for
     * childCount. Any other index gets the bar centered in the gap between its two neighbours.
     */
    private fun drawDropGuide(canvas: Canvas) {
        if (canDrop()) {
            when (targetIndex) {
                0 -> {

                    canvas.drawRect(
                        0f,
                        groupImageView.getChildAt(0).top.toFloat(),
                        DROP_GUIDE_WIDTH.toFloat(),
                        groupImageView.getChildAt(0).bottom.toFloat(),
                        guidePaint
                    )
                }

                groupImageView.childCount -> {

                    canvas.drawRect(
                        groupImageView.measuredWidth.toFloat() - DROP_GUIDE_WIDTH,
                        groupImageView.getChildAt(groupImageView.childCount - 1).top.toFloat(),
                        groupImageView.measuredWidth.toFloat(),
                        groupImageView.getChildAt(groupImageView.childCount - 1).bottom.toFloat(),
                        guidePaint
                    )
                }

                else -> {

                    val prevView: View = groupImageView.getChildAt(targetIndex - 1)
                    val currView: View = groupImageView.getChildAt(targetIndex)
                    // Gap midpoint truncated to whole pixels; prevView.right 300 and currView.left
                    // 320 give 310.
                    val position: Float =
                        ((prevView.right + currView.left) * 0.5f).toInt().toFloat()
                    canvas.drawRect(
                        position - DROP_GUIDE_WIDTH * 0.5f,
                        prevView.top.toFloat(),
                        position + DROP_GUIDE_WIDTH * 0.5f,
                        prevView.bottom.toFloat(),
                        guidePaint
                    )
                }
            }
        }
    }

    /**
     * Scrolls so the child at dropPosition is centered on screen. The target scrollX is the width
     * plus SPACE of each earlier child, plus half of (child width − screen width). Two earlier 300
     * px children, SPACE 10 and a 300 px child on a 1080 px screen give 620 − 390 = 230. scrollBy
     * moves by the difference from the current scrollX.
     */
    override fun adjustScrollViewToFocusedView(dropPosition: Int) {
        val scrollView: HorizontalScrollView? =
            groupImageView.parent as? HorizontalScrollView

        scrollView?.let { view ->
            var scrollWidth = 0
            if (dropPosition > 0) {
                for (position in 0 until dropPosition) {
                    scrollWidth += (groupImageView.getChildAt(position).measuredWidth + SPACE)
                }
            }
            scrollWidth += (groupImageView.getChildAt(dropPosition).measuredWidth - ScreenUtils.screenSize.widthPixels) / 2

            val offset = 0
            view.scrollBy(scrollWidth - view.scrollX, offset)
        }
    }

    /**
     * The guide is painted after the children and after the translation update, so it lies on top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        applyDropTranslation()
        drawDropGuide(canvas)
    }

    /**
     * A child's left edge within TARGET_POSITION_GAP, counting its translationX, gives index i
     * (insert before it). Its right edge gives i + 1. -1 means no target.
     */
    override fun invalidateTarget(event: DragEvent) {
        targetIndex = -1
        val childCount = groupImageView.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = groupImageView.getChildAt(i)

                //view 전체 영역 터치 범위 (translation 적용)
                val translationX = child.translationX
                // A point outside the vertical span of the child being checked ends the scan with
                // -1.
                if (event.y < child.top || event.y > child.bottom) {
                    targetIndex = -1
                    break
                }

                //좌우 판단 (translation 적용)
                if (event.x <= child.left + translationX + TARGET_POSITION_GAP
                    && event.x >= child.left + translationX - TARGET_POSITION_GAP
                ) {
                    targetIndex = i
                    break
                }

                if (event.x >= child.right + translationX - TARGET_POSITION_GAP
                    && event.x <= child.right + translationX + TARGET_POSITION_GAP
                ) {
                    targetIndex = i + 1
                    break
                }
            }
        }
        groupImageView.invalidate()
    }

    override fun initDragging(draggingIndex: Int) {
        super.initDragging(draggingIndex)
        val scrollView: HorizontalScrollView? =
            groupImageView.parent as? HorizontalScrollView

        scrollView?.let {
            // The scrollbar stays hidden while draggingIndex is 0 or more.
            it.isHorizontalScrollBarEnabled = draggingIndex < 0
        }
    }

    /**
     * Children before targetIndex move left by padding and the rest move right, which opens a gap;
     * at either end the shift doubles. Without a valid drop, all children return to 0.
     */
    private fun applyDropTranslation() {
        if (canDrop()) {
            var padding = DROP_TRANSLATION
            if (targetIndex == 0 || targetIndex == groupImageView.childCount) {
                padding = DROP_TRANSLATION * 2
            }

            for (i in (0..targetIndex - 1).reversed()) {
                val child = groupImageView.getChildAt(i)
                child.translationX = -padding.toFloat()
            }

            for (i in (targetIndex until groupImageView.childCount)) {
                val child = groupImageView.getChildAt(i)
                child.translationX = padding.toFloat()
            }
        } else {
            for (i in (0 until groupImageView.childCount)) {
                val child = groupImageView.getChildAt(i)
                child.translationX = 0f
            }
        }
    }

    /**
     * Auto-scrolls near the edges. With scrollX 500 and a visible width of 1080, an x below 600
     * scrolls 30 px left and an x above 1480 scrolls 30 px right. Other drag actions repeat the
     * last non-zero step.
     */
    override fun checkNeedToScroll(event: DragEvent) {
        val scrollView: HorizontalScrollView? =
            groupImageView.parent as? HorizontalScrollView

        scrollView?.let {
            when (event.action) {
                DragEvent.ACTION_DRAG_LOCATION -> {
                    val rect = Rect()
                    groupImageView.getGlobalVisibleRect(rect)

                    val scrollX = it.scrollX
                    // Reset on each move, so scrolling stops repeating once the pointer leaves the
                    // edge zones.
                    tempScrollOffset = 0
                    if (event.x < scrollX + 100) {
                        tempScrollOffset = -30
                        it.smoothScrollBy(tempScrollOffset, 0)
                    }
                    if (event.x > scrollX + rect.width() - 100) {
                        tempScrollOffset = 30
                        it.smoothScrollBy(tempScrollOffset, 0)
                    }
                }

                else -> {
                    if (tempScrollOffset != 0) {
                        it.smoothScrollBy(tempScrollOffset, 0)
                    }
                }
            }
        }
    }

    /**
     * drop
     */
    override fun dropItem() {
        val scrollView: HorizontalScrollView? =
            groupImageView.parent as? HorizontalScrollView

        scrollView?.let {
            // Re-enables the scrollbar hidden by initDragging before the base drop runs.
            it.isHorizontalScrollBarEnabled = true
        }
        super.dropItem()

    }

    private fun getSlideSize(): Int {
        return if (isExtendMode) expandedSize else collapsedSize
    }

    /**
     * cellRatio = height / cell.height × currentViewRatio; a 720 px row, a 1440 px cell and ratio
     * 1 give 0.5.
     */
    private fun updateCellRatios(height: Int) {
        for (i in cellList.indices) {
            val cell = cellList[i]
            cell.cellRatio = (height / cell.height.toFloat()) * currentViewRatio
        }
    }

    /**
     * Height is always the slide size, whatever heightMeasureSpec says. Width is the padding plus
     * every scaledWidth plus SPACE between neighbours; cells 100, 200 and 150 wide with no padding
     * give 450 + 2 × SPACE. cellList is read by child index.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateCellRatios(getSlideSize())

        var widthSize = groupImageView.paddingLeft + groupImageView.paddingRight
        val heightSize: Int = getSlideSize()


        val childCount: Int = groupImageView.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = cellList[i]

                val childWidthSpec: Int = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, child.scaledWidth)
                val childHeightSpec: Int =
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, child.scaledHeight)
                widthSize += child.scaledWidth
                if (i != 0) {
                    widthSize += SPACE
                }

                groupImageView.getChildAt(i).measure(childWidthSpec, childHeightSpec)
            }
        }

        groupImageView.setMeasuredSize(widthSize, heightSize)
    }

    /**
     * yOffset centers the cells vertically when currentViewRatio is below 1: 720 × (1 − 0.8) / 2 =
     * 72 px.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val yOffset: Int = ((getSlideSize() * (1f - currentViewRatio)) * 0.5f).toInt()
        val childCount: Int = groupImageView.childCount
        if (childCount > 0) {
            var nextX = 0
            for (i in 0 until childCount) {
                val childView: View = groupImageView.getChildAt(i)
                childView.layout(
                    groupImageView.paddingLeft + nextX,
                    groupImageView.paddingTop + yOffset,
                    groupImageView.paddingLeft + nextX + cellList[i].scaledWidth,
                    groupImageView.paddingTop + yOffset + cellList[i].scaledHeight
                )

                nextX += cellList[i].scaledWidth + SPACE
            }
        }

        val scrollView: HorizontalScrollView? =
            groupImageView.parent as? HorizontalScrollView

        scrollView?.let {

            // Half the unused width, kept non-negative, centers a short row; a row wider than the
            // view is not shifted left.
            val xOffset: Float = (it.measuredWidth - groupImageView.measuredWidth) * 0.5f
            it.translationY = 0f
            it.translationX = xOffset.coerceAtLeast(0f)

        }
    }
}
