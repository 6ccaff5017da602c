/*
 * Stacks a GroupImageView's children in one fixed-width column inside a ScrollView and handles
 * drag-to-reorder vertically. onMeasure scales each cell to contentWidth and sums their heights,
 * and onLayout places them top to bottom and centers the scroll view. During a drag,
 * invalidateTarget sets targetIndex from event.y and requests a redraw. dispatchDraw then uses
 * targetIndex to push the children apart and draw a guide bar. tempScrollOffset keeps the last
 * auto-scroll step between drag events.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.view.layouteditor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ScrollView
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView

/**
 * 세로형 에디터<br />
 * - 세로방향으로 이동<br />
 */
class VerticalEditor(groupImageView: GroupImageView) : GroupImageLayoutEditor(groupImageView) {

    companion object {
        /**
         * Screen width minus 20 dp on each side, computed once when the companion is initialized.
         */
        private val contentWidth: Int = ScreenUtils.screenSize.widthPixels - DimensionUtils.dpToPx(20) * 2
    }

    var tempScrollOffset: Int = 0

    /**
     * Horizontal bar across the child's width: at the top edge for index 0 and at the bottom edge
     * for childCount. Any other index centers it between neighbours; prevView.bottom 400 and
     * currView.top 420 put it at 410.
     */
    private fun drawDropGuide(canvas: Canvas) {
        if (canDrop()) {
            when (targetIndex) {
                0 -> {

                    canvas.drawRect(
                        groupImageView.getChildAt(0).left.toFloat(),
                        0f,
                        groupImageView.getChildAt(0).right.toFloat(),
                        DROP_GUIDE_WIDTH.toFloat(),
                        guidePaint
                    )
                }

                groupImageView.childCount -> {

                    canvas.drawRect(
                        groupImageView.getChildAt(groupImageView.childCount - 1).left.toFloat(),
                        groupImageView.measuredHeight.toFloat() - DROP_GUIDE_WIDTH,
                        groupImageView.getChildAt(groupImageView.childCount - 1).right.toFloat(),
                        groupImageView.measuredHeight.toFloat(),
                        guidePaint
                    )
                }

                else -> {

                    val prevView: View = groupImageView.getChildAt(targetIndex - 1)
                    val currView: View = groupImageView.getChildAt(targetIndex)
                    val position: Float =
                        ((prevView.bottom + currView.top) * 0.5f).toInt().toFloat()
                    canvas.drawRect(
                        prevView.left.toFloat(),
                        position - DROP_GUIDE_WIDTH * 0.5f,
                        prevView.right.toFloat(),
                        position + DROP_GUIDE_WIDTH * 0.5f,
                        guidePaint
                    )
                }
            }
        }
    }

    /**
     * Scrolls so the child at dropPosition is centered in the scroll view. The target is the
     * height plus SPACE of each earlier child, plus half of (child height − scroll view height).
     * Two earlier 300 px children, SPACE 10 and a 300 px child in a 900 px view give 620 − 300 =
     * 320.
     */
    override fun adjustScrollViewToFocusedView(dropPosition: Int) {
        val view: ViewParent? = groupImageView.parent
        val scrollView: ScrollView? = when (view) {
            is ScrollView -> {
                view
            }
            else -> {
                null
            }
        }

        scrollView?.let {
            var scrollHeight = 0
            if (dropPosition > 0) {
                for (position in 0 until dropPosition) {
                    scrollHeight += (groupImageView.getChildAt(position).measuredHeight + SPACE)
                }
            }
            scrollHeight += ((groupImageView.getChildAt(dropPosition).measuredHeight - it.measuredHeight) / 2)

            val offset = 0
            it.scrollBy(
                offset,
                scrollHeight - it.scrollY
            )
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        applyDropTranslation()
        drawDropGuide(canvas)
    }

    /**
     * A child's top edge within TARGET_POSITION_GAP, counting its translationY, gives index i, and
     * its bottom edge gives i + 1. A y of exactly 0 skips the scan and leaves -1. The x position
     * is not checked.
     */
    override fun invalidateTarget(event: DragEvent) {
        targetIndex = -1
        if (event.y != 0f) {
            // Loops over cellList.size, so the group needs at least that many children.
            for (i in 0..cellList.size - 1) {
                val child = groupImageView.getChildAt(i)

                //상하 판단 (translation 적용)
                val translationY = child.translationY
                if (event.y <= child.top + translationY + TARGET_POSITION_GAP
                    && event.y >= child.top + translationY - TARGET_POSITION_GAP
                ) {
                    targetIndex = i
                    break
                }

                if (event.y >= child.bottom + translationY - TARGET_POSITION_GAP
                    && event.y <= child.bottom + translationY + TARGET_POSITION_GAP
                ) {
                    targetIndex = i + 1
                    break
                }
            }
        }
        // Redraw so the guide follows the new targetIndex.
        groupImageView.invalidate()
    }

    /**
     * Children above targetIndex move up and the rest move down, with the shift doubled at either
     * end. With no valid drop, all children return to 0.
     */
    private fun applyDropTranslation() {
        if (canDrop()) {
            var padding = DROP_TRANSLATION
            if (targetIndex == 0 || targetIndex == groupImageView.childCount) {
                padding = DROP_TRANSLATION * 2
            }

            for (i in (0..targetIndex - 1).reversed()) {
                val child = groupImageView.getChildAt(i)
                child.translationY = -padding.toFloat()
            }

            for (i in (targetIndex until groupImageView.childCount)) {
                val child = groupImageView.getChildAt(i)
                child.translationY = padding.toFloat()
            }
        } else {
            for (i in (0 until groupImageView.childCount)) {
                val child = groupImageView.getChildAt(i)
                child.translationY = 0f
            }
        }
    }

    /**
     * Auto-scrolls near the top or bottom. A y below scrollY + 100 scrolls up 30 px, and a y above
     * scrollY + visible height − 100 scrolls down 30 px. Other actions repeat the last non-zero
     * step.
     */
    override fun checkNeedToScroll(event: DragEvent) {
        val scrollView: ScrollView? =
            groupImageView.parent as? ScrollView

        scrollView?.let {
            when (event.action) {
                DragEvent.ACTION_DRAG_LOCATION -> {
                    val rect = Rect()
                    groupImageView.getGlobalVisibleRect(rect)

                    val scrollY = it.scrollY
                    tempScrollOffset = 0
                    if (event.y < scrollY + 100) {
                        tempScrollOffset = -30
                        it.smoothScrollBy(0, tempScrollOffset)
                    }
                    if (event.y > scrollY + rect.height() - 100) {
                        tempScrollOffset = 30
                        it.smoothScrollBy(0, tempScrollOffset)
                    }
                }

                else -> {
                    if (tempScrollOffset != 0) {
                        it.smoothScrollBy(0, tempScrollOffset)
                    }
                }
            }
        }
    }

    private fun updateCellRatios(targetWidth: Int) {
        for (i in 0..cellList.size - 1) {
            // Width ratio: contentWidth / cell width, scaled by currentViewRatio.
            cellList[i].cellRatio = (targetWidth / cellList[i].width.toFloat()) * currentViewRatio
        }
    }

    /**
     * Width is always contentWidth. Height is the vertical padding plus each scaledHeight plus
     * SPACE between cells. cellList is indexed by child position.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ratios are refreshed before any child is measured.
        updateCellRatios(contentWidth)

        val widthSize = contentWidth
        var heightSize: Int =
            groupImageView.paddingTop + groupImageView.paddingBottom

        val childCount: Int = groupImageView.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = cellList[i]

                var childWidthSpec: Int =
                    ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, child.scaledWidth)
                var childHeightSpec: Int =
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, child.scaledHeight)
                heightSize += child.scaledHeight
                if (i != 0) {
                    heightSize += SPACE
                }

                groupImageView.getChildAt(i).measure(childWidthSpec, childHeightSpec)
            }
        }

        groupImageView.setMeasuredSize(widthSize, heightSize)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centers each cell horizontally within contentWidth; for example, 1000 × (1 − 0.9) / 2 =
        // 50 px.
        val xOffset: Int = ((contentWidth * (1f - currentViewRatio)) * 0.5f).toInt()
        val childCount: Int = groupImageView.childCount
        if (childCount > 0) {
            // Rows start at y 0 and advance by scaledHeight + SPACE.
            var nextY = 0
            for (i in 0 until childCount) {
                val childView: View = groupImageView.getChildAt(i)
                childView.layout(
                    groupImageView.paddingLeft + xOffset,
                    nextY,
                    groupImageView.paddingLeft + xOffset + cellList[i].scaledWidth,
                    nextY + cellList[i].scaledHeight
                )

                nextY += cellList[i].scaledHeight + SPACE
            }
        }

        val scrollView: ScrollView? =
            groupImageView.parent as? ScrollView

        scrollView?.let {
            // Half the unused height, kept non-negative, centers a short column in the scroll
            // view.
            val yOffset: Float = (it.measuredHeight - groupImageView.measuredHeight) * 0.5f
            it.translationY = yOffset.coerceAtLeast(0f)
            // Centers against the full screen width; when measuredWidth equals contentWidth, this
            // is 20 dp in pixels.
            val x = ((ScreenUtils.screenSize.widthPixels - groupImageView.measuredWidth) * 0.5f)
            it.translationX = x
        }
    }
}
