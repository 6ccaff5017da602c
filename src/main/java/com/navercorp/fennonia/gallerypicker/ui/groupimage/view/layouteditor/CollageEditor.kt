/*
 * Arranges the children of a GroupImageView as a collage of two-cell rows and handles
 * drag-and-drop reordering over it. Measuring first runs distributeCellRatios, which gives both
 * cells of each pair one shared height across the row, and then sums the row heights. Layout
 * places even-index children at the start of a row and odd-index children after them. During a
 * drag, invalidateTarget turns the pointer position into targetIndex and dropSlot,
 * checkNeedToScroll moves a parent ScrollView, and dispatchDraw uses both values to shift the
 * affected row and paint a guide bar. Child i is read together with cellList[i], so the two lists
 * must stay in the same order.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.view.layouteditor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView

class CollageEditor(groupImageView: GroupImageView) : GroupImageLayoutEditor(groupImageView) {

    /**
     * Last scroll step chosen while the pointer moved, with 0 meaning no scroll; checkNeedToScroll
     * applies it again for other drag actions.
     */
    private var autoScrollDelta = 0
    /**
     * Row holding the current drop target (child index divided by 2), or -1 when there is none.
     */
    private var dropSlot = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        // Must run before the loop, because the loop reads each cell's scaled size.
        distributeCellRatios(measuredWidth, SPACE)

        // Height is padding plus one cell height per row plus SPACE between rows; e.g. rows of 427
        // and 300 with SPACE 4 give 731 plus padding.
        var measuredHeight = groupImageView.paddingTop + groupImageView.paddingBottom
        groupImageView.childCount.takeIf { it > 0 }?.also { childCount ->
            for (i in 0 until childCount) {
                val cellGroup = cellList[i]

                val itemWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, cellGroup.scaledWidth)
                val itemHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, cellGroup.scaledHeight)
                // Only the first cell of each row adds height, since distributeCellRatios gives
                // both cells of a pair the same height.
                if ((i % 2) == 0) {
                    measuredHeight += cellGroup.scaledHeight
                    if (i != 0) {
                        measuredHeight += SPACE
                    }
                }

                groupImageView.getChildAt(i).measure(itemWidthSpec, itemHeightSpec)
            }
        }

        groupImageView.setMeasuredSize(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Horizontal inset that centres the rows when currentViewRatio is below 1; e.g. width 1000
        // at ratio 0.8 gives 100 px on each side.
        var expandedWidth = (groupImageView.measuredWidth * (1f - currentViewRatio) * 0.5f).toInt()

        var currentTop = 0
        groupImageView.childCount.takeIf { it > 0 }?.also { childCount ->
            for (i in 0 until childCount) {
                if (i % 2 == 0) {
                    groupImageView.getChildAt(i).layout(
                        groupImageView.paddingLeft + expandedWidth,
                        groupImageView.paddingTop + currentTop,
                        groupImageView.paddingLeft + expandedWidth + cellList[i].scaledWidth,
                        groupImageView.paddingTop + currentTop + cellList[i].scaledHeight
                    )
                } else {
                    // The second cell of a row starts SPACE after the end of the first cell.
                    groupImageView.getChildAt(i).layout(
                        groupImageView.paddingLeft + expandedWidth + cellList[i - 1].scaledWidth + SPACE,
                        groupImageView.paddingTop + currentTop,
                        groupImageView.paddingLeft + expandedWidth + cellList[i - 1].scaledWidth + SPACE + cellList[i].scaledWidth,
                        groupImageView.paddingTop + currentTop + cellList[i].scaledHeight
                    )
                    // A row advances only after its second cell, so an odd last cell stays on the
                    // row where it starts.
                    currentTop += cellList[i].scaledHeight + SPACE
                }
            }
        }

        // check ScrollView
        groupImageView.parent.let { it as? ScrollView }?.also { scrollView ->
            val offsetY = (scrollView.measuredHeight - groupImageView.measuredHeight).toFloat() / 3f
            // Pushes a short collage down by a third of the ScrollView's spare height; e.g. 900
            // against 600 moves it 100 px, while a taller collage gets no offset.
            scrollView.translationX = 0f
            scrollView.translationY = (if (offsetY > 0) offsetY else 0f)
        }
    }

    override fun invalidateTarget(event: DragEvent) {
        // Reset first, so a drag that leaves the view, or a pointer away from every edge, ends
        // with no target.
        targetIndex = -1
        dropSlot = -1

        if (event.action != DragEvent.ACTION_DRAG_EXITED) {
            groupImageView.childCount.takeIf { it > 0 }?.also { childCount ->
                for (i in 0 until childCount) {
                    val target: View = groupImageView.getChildAt(i)
                    val targetTranslationX = target.translationX
                    // A child qualifies only when the pointer is inside its vertical span and
                    // within TARGET_POSITION_GAP of its left or right edge, counting the
                    // translationX that drawDropPreview applied. The left edge is tested first,
                    // and the first match ends the search.
                    if (
                        event.y < target.top
                        || event.y > target.bottom
                    ) {
                        // pass
                    } else if (
                        event.x <= target.left + targetTranslationX + TARGET_POSITION_GAP
                        && event.x >= target.left + targetTranslationX - TARGET_POSITION_GAP
                    ) {
                        // select previous viewgroup
                        dropSlot = i / 2
                        // Left edge: the drop goes before this child.
                        targetIndex = i
                        break
                    } else if (
                        event.x >= target.right + targetTranslationX - TARGET_POSITION_GAP
                        && event.x <= target.right + targetTranslationX + TARGET_POSITION_GAP
                    ) {
                        // select next viewgroup
                        dropSlot = i / 2
                        // Right edge: the drop goes after this child, so targetIndex can equal
                        // childCount for the last child.
                        targetIndex = i + 1
                        break
                    }
                }
            }
        }

        // Redraw so dispatchDraw shows the new preview and guide.
        groupImageView.invalidate()
    }

    override fun checkNeedToScroll(event: DragEvent) {
        (groupImageView.parent as? ScrollView)?.also { scrollView ->
            if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                val groupImageRect = Rect()
                groupImageView.getGlobalVisibleRect(groupImageRect)

                val currentScrollY = scrollView.scrollY
                autoScrollDelta = 0

                // A pointer within 100 px of the top of the visible span scrolls up by 30, and one
                // within 100 px of the bottom scrolls down by 30. If the visible height is under
                // 200, both tests pass and the downward step is the one remembered.
                if (event.y < currentScrollY + 100) {
                    autoScrollDelta = -30
                    scrollView.smoothScrollBy(0, -30)
                }

                if (event.y > currentScrollY + groupImageRect.height() - 100) {
                    autoScrollDelta = 30
                    scrollView.smoothScrollBy(0, 30)
                }

            } else {
                // For any drag action other than a location update, the last remembered step is
                // applied again.
                if (autoScrollDelta != 0) {
                    scrollView.smoothScrollBy(0, autoScrollDelta)
                }
            }
        }
    }

    override fun initDragging(draggingIndex: Int) {
        // The base call records the new and previous indexes; invalidate lets dispatchDraw dim the
        // dragged child and restore the former one.
        super.initDragging(draggingIndex)
        // drag and drop Invalidate
        groupImageView.invalidate()
    }

    private fun drawDropPreview(canvas: Canvas) {
        if (canDrop()) {

            // The offset stays at DROP_TRANSLATION only when the target sits between a row's two
            // cells. At a row's outer edge, or after the last child, it doubles.
            var offset = DROP_TRANSLATION
            if ((targetIndex - (dropSlot * 2)) != 1 || targetIndex == groupImageView.childCount) {
                offset *= 2
            }

            groupImageView.childCount.takeIf { it > 0 }?.also { childCount ->
                for (i in 0 until childCount) {
                    // Children of the target row move right when at or after targetIndex and left
                    // when before it, which opens a gap at the target; every other row is reset.
                    // E.g. targetIndex 3 in row 1 moves child 2 left and child 3 right.
                    if ((i / 2) == dropSlot) {
                        if (targetIndex <= i) {
                            groupImageView.getChildAt(i).translationX = offset.toFloat()
                        } else {
                            groupImageView.getChildAt(i).translationX = (offset * -1).toFloat()
                        }
                    } else {
                        groupImageView.getChildAt(i).translationX = 0f
                    }
                }
            }

            // While a drop is possible, fills the side margins left of child 0 and right of child
            // 1 with the guide colour.
            guidePaint.color = ContextCompat.getColor(groupImageView.context, R.color.se_gp_group_image_drag_and_drop_guide)
            canvas.drawRect(
                0f,
                0f,
                groupImageView.getChildAt(0).left.toFloat(),
                groupImageView.measuredHeight.toFloat(),
                guidePaint
            )
            canvas.drawRect(
                groupImageView.getChildAt(1).right.toFloat(),
                0f,
                groupImageView.right.toFloat(),
                groupImageView.measuredHeight.toFloat(),
                guidePaint
            )
        } else {
            // Without a valid target, every shift is cleared.
            groupImageView.childCount.takeIf { it > 0 }?.also { childCount ->
                for (i in 0 until childCount) {
                    groupImageView.getChildAt(i).translationX = 0f
                }
            }
        }
    }

    private fun drawDropGuide(canvas: Canvas) {
        if (canDrop()) {
            guidePaint.color = ContextCompat.getColor(groupImageView.context, R.color.se_gp_group_image_drag_and_drop_guide)
            // The target's position within its row picks the bar: 0 is the row's left edge, 1 is
            // between the pair, and 2 is after the row's second cell.
            when (targetIndex - (dropSlot * 2)) {
                0 -> {
                    canvas.drawRect(
                        groupImageView.getChildAt(targetIndex).left.toFloat(),
                        groupImageView.getChildAt(targetIndex).top.toFloat(),
                        (groupImageView.getChildAt(targetIndex).left + DROP_GUIDE_WIDTH).toFloat(),
                        groupImageView.getChildAt(targetIndex).bottom.toFloat(),
                        guidePaint
                    )
                }

                // Between the pair, the bar is centred in the gap; e.g. previous.right 500,
                // next.left 504 and a 4 px bar give center 500, drawn from 500 to 504. With no
                // next child, the bar sits inside the previous child's right edge.
                1 -> {
                    groupImageView.getChildAt(targetIndex - 1).also { previous ->
                        (groupImageView.takeIf { targetIndex < it.childCount }
                            ?.getChildAt(targetIndex))
                            ?.let { next ->
                                val center = ((previous.right + next.left - DROP_GUIDE_WIDTH) * 0.5f).toInt()
                                canvas.drawRect(
                                    center.toFloat(),
                                    previous.top.toFloat(),
                                    (center + DROP_GUIDE_WIDTH).toFloat(),
                                    previous.bottom.toFloat(),
                                    guidePaint
                                )
                            } ?: canvas.drawRect(
                            previous.right.toFloat() - DROP_GUIDE_WIDTH,
                            previous.top.toFloat(),
                            previous.right.toFloat(),
                            previous.bottom.toFloat(),
                            guidePaint
                        )
                    }
                }

                else -> {
                    // Target after the row's second cell: the bar is drawn inside that cell's
                    // right edge.
                    canvas.drawRect(
                        groupImageView.getChildAt(targetIndex - 1).right.toFloat() - DROP_GUIDE_WIDTH,
                        groupImageView.getChildAt(targetIndex - 1).top.toFloat(),
                        groupImageView.getChildAt(targetIndex - 1).right.toFloat(),
                        groupImageView.getChildAt(targetIndex - 1).bottom.toFloat(),
                        guidePaint
                    )
                }
            }
        }
    }


    override fun dispatchDraw(canvas: Canvas) {
        // Base drawing (alpha and bindCellItems) runs first, then the preview translations and the
        // guide bar are drawn on top.
        super.dispatchDraw(canvas)
        drawDropPreview(canvas)
        drawDropGuide(canvas)
    }

    override fun adjustScrollViewToFocusedView(dropPosition: Int) {

    }

    // Sizes each pair of cells so that both share one row height and together fill the row width
    private fun distributeCellRatios(viewWidth: Int, space: Int) {
        // The single SPACE between the two cells and the horizontal padding are taken out of the
        // width the cells can use.
        val rowWidth = viewWidth - space - groupImageView.paddingLeft - groupImageView.paddingRight
        var i = 0

        // Pairs are (0,1), (2,3) and so on; an empty list gives -1 and skips the loop.
        val iterateLength = cellList.size - 1
        while (i < iterateLength) {
            val cellAWidth = cellList[i].width
            val cellBWidth = cellList[i + 1].width
            val cellAHeight = cellList[i].height
            val cellBHeight = cellList[i + 1].height
            // Solves for the scale that makes both cells equally high while their widths add up to
            // rowWidth. With scale r for A and r*hA/hB for B, r*wA + r*hA/hB*wB = rowWidth gives r
            // = rowWidth*hB/(wA*hB + wB*hA). E.g. rowWidth 996, A 400x300 and B 300x300 give r ≈
            // 1.423 and widths ≈ 569 and 427.
            val rowRatio =
                rowWidth.toFloat() * cellBHeight / (cellAWidth * cellBHeight + cellBWidth * cellAHeight)

            // currentViewRatio shrinks the whole row uniformly, and onLayout centres the result.
            cellList[i].cellRatio = rowRatio * currentViewRatio
            cellList[i].widthRatio = cellList[i].scaledWidth.toDouble() / rowWidth
            cellList[i + 1].cellRatio = rowRatio * cellAHeight / cellBHeight * currentViewRatio
            // The second cell takes the rest of the row's width share, so the two ratios of a pair
            // sum to 1.
            cellList[i + 1].widthRatio = 1 - cellList[i].widthRatio
            i += 2
        }
        // An odd last cell spans the row alone, including the SPACE that a pair would leave
        // between its cells.
        if (cellList.size % 2 == 1) {
            val lastCell = cellList[iterateLength]
            lastCell.cellRatio = (rowWidth + space).toFloat() / lastCell.width * currentViewRatio
            lastCell.widthRatio = 1.toDouble()
        }
    }

}
