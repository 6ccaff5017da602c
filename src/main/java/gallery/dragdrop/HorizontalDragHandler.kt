/*
 * Lays group image cells out in a single horizontal row inside a parent HorizontalScrollView and
 * drives their drag-and-drop feedback. Measuring scales every cell from the fixed containerWidth
 * and the current scale, then sums the cell widths plus spacing. Layout places the cells left to
 * right and centres them vertically. During a drag, updateDropIndex turns the pointer x into
 * dropIndex; drawDragState then shifts the cells apart and draws a guide bar at that gap.
 * autoScroll and scrollToItem move the parent scroll view. cellList must hold at least as many
 * items as there are child views, in the same order, because both are read by the same index.
 */
package gallery.dragdrop

import android.graphics.Canvas
import android.graphics.Rect
import android.view.DragEvent
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.navercorp.android.fennonia.commons.extfunc.getAvailableWidth
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView

class HorizontalDragHandler(groupImageView: GroupImageView) :
    GroupImageDragHandler(groupImageView) {

    /** Drop 시 자동으로 스크롤 되는 양 */
    private var autoScrollDelta = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // scaleCells resets widthRatio and sets cellRatio on every cell from the current scale
        // before the loop reads scaledWidth and scaledHeight.
        scaleCells()

        //  너비는 자식들 합 + 자식들 사이의 여백이다.
        var composedWidth: Int = groupImageView.paddingLeft + groupImageView.paddingRight

        val childCount = groupImageView.childCount

        for (index in 0 until childCount) {
            val childWidth = cellList[index].scaledWidth

            // A non-negative child dimension makes getChildMeasureSpec return an exact spec, so
            // each child is measured at exactly its cell's scaled size.
            val childWidthSpec =
                ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, childWidth)
            val childHeightSpec =
                ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, cellList[index].scaledHeight)

            composedWidth += childWidth
            // Spacing is added before every child except the first: widths 100, 80 and 120 with 4
            // px spacing give 300 + 8 = 308 px plus padding.
            composedWidth += if (index == 0) 0 else itemSpacing

            // 자식의 크기(measure) 측정
            groupImageView.getChildAt(index).measure(childWidthSpec, childHeightSpec)
        }
        // The height passed is the fixed containerWidth, so the row height does not depend on the
        // cells.
        groupImageView.setMeasuredSize(composedWidth, containerWidth)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // scale 에 따른 상단 여백
        val originPaddingY = (((1f - scale) * containerWidth) * 0.5f).toInt()
        val childCount = groupImageView.childCount
        var coveredWidth: Int = 0

        for (index in 0 until childCount) {
            val childX = groupImageView.paddingLeft + coveredWidth
            val childY = groupImageView.paddingTop + originPaddingY
            val childRight =
                groupImageView.paddingLeft + coveredWidth + cellList[index].scaledWidth
            val childBottom =
                groupImageView.paddingTop + originPaddingY + cellList[index].scaledHeight

            groupImageView.getChildAt(index).layout(childX, childY, childRight, childBottom)
            // The step is the cell width plus itemSpacing, the same sum onMeasure used, so the
            // last cell ends at the measured width minus padding.
            coveredWidth += cellList[index].scaledWidth + itemSpacing
        }

        val scrollView = groupImageView.parent as? HorizontalScrollView
        scrollView?.let {
            val scrollViewWidth = groupImageView.measuredWidth
            val parentWidth = scrollView.measuredWidth
            // Here scrollViewWidth holds the group view's width. A 1,000 px parent around 600 px
            // of content shifts the scroll view right by 200 px; wider content gives a negative
            // margin, clamped to 0.
            val viewMarginX = (parentWidth - scrollViewWidth) / 2f
            val viewMarginY = 0f

            it.translationY = viewMarginY
            it.translationX = when (viewMarginX < 0f) {
                true -> 0f
                else -> viewMarginX
            }
        }
    }

    override fun updateDropIndex(event: DragEvent) {
        // The reset means a pointer outside every edge zone leaves no drop target.
        dropIndex = -1

        val itemCount = groupImageView.childCount
        val xAcceptance = dropThreshold

        for (index in 0 until itemCount) {
            val child = groupImageView.getChildAt(index)
            val originX = child.translationX

            // All cells share one top, so a pointer above or below the row clears dropIndex at the
            // first child checked.
            if (event.y < child.top || event.y > child.bottom) {
                dropIndex = -1
                break
            }

            // Edges include the cell's translationX: with left 100, a shift of 4 and a 30 px
            // threshold, x from 74 to 134 selects this index, and the right-edge zone selects the
            // next one.
            if (event.x <= child.left + originX + xAcceptance && event.x >= child.left + originX - xAcceptance) {
                dropIndex = index
                break
            } else if (event.x >= child.right + originX - xAcceptance && event.x <= child.right + originX + xAcceptance) {
                dropIndex = index + 1
                break
            }
        }
        groupImageView.invalidate()
    }

    /** drop 위치에 가이드를 그린다. */
    private fun drawDropGuide(canvas: Canvas) {
        // isDropAllowed also rejects dragIndex and dragIndex + 1, where a drop would leave the
        // order unchanged, so no guide is drawn there.
        if (!isDropAllowed) return
        when (dropIndex) {
            0 -> {
                canvas.drawRect(
                    0f,
                    groupImageView.getChildAt(0).top.toFloat(),
                    guideWidth.toFloat(),
                    groupImageView.getChildAt(0).bottom.toFloat(),
                    paint
                )
            }
            groupImageView.childCount -> {
                canvas.drawRect(
                    groupImageView.measuredWidth.toFloat() - guideWidth,
                    groupImageView.getChildAt(groupImageView.childCount - 1).top.toFloat(),
                    groupImageView.measuredWidth.toFloat(),
                    groupImageView.getChildAt(groupImageView.childCount - 1).bottom.toFloat(),
                    paint
                )
            }
            else -> {
                val stub = groupImageView.getChildAt(dropIndex - 1)
                val head = groupImageView.getChildAt(dropIndex)
                // left and right exclude translationX, so the bar sits mid-gap of the unshifted
                // layout: right 200 and left 206 centre it at 203.
                val translatedCenter = ((stub.right.toFloat() + head.left) * 0.5f).toInt()
                canvas.drawRect(
                    translatedCenter - guideWidth * 0.5f,
                    stub.top.toFloat(),
                    translatedCenter + guideWidth * 0.5f,
                    stub.bottom.toFloat(),
                    paint
                )
            }
        }
    }

    /** 드래그 위치가 좌, 우측 끝에 가까우면 수평 스크롤 한다. */
    override fun autoScroll(event: DragEvent) {
        val scrollView = groupImageView.parent as? HorizontalScrollView ?: return

        if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
            val parentRect = Rect()
            groupImageView.getGlobalVisibleRect(parentRect)

            val scrollX = scrollView.scrollX

            autoScrollDelta = 0
            // event.x is compared against the visible window starting at scrollX: with scrollX 300
            // and an 800 px wide view, x below 400 scrolls left and x above 1000 scrolls right.
            if (event.x < scrollX + 100) {
                autoScrollDelta = -30
                scrollView.smoothScrollBy(-30, 0)
            }

            if (event.x > scrollX + parentRect.width() - 100) {
                autoScrollDelta = 30
                scrollView.smoothScrollBy(30, 0)
            }
        } else {
            // autoScrollDelta keeps the last direction until the next location event resets it, so
            // other drag events keep scrolling the same way.
            if (autoScrollDelta != 0) {
                // 위치 이동 이외의 이벤트에서는 직전 방향으로 스크롤한다.
                scrollView.smoothScrollBy(autoScrollDelta, 0)
            }
        }
    }

    /** drag 중에는 parent의 스크롤바를 숨긴다.*/
    override fun startDrag(index: Int) {
        super.startDrag(index)
        val scrollView = groupImageView.parent as? HorizontalScrollView ?: return
        // The scrollbar stays enabled only for a negative index, so starting a real drag hides it.
        scrollView.isHorizontalScrollBarEnabled = index < 0
    }

    /** 스크롤바 설정을 복원한다. */
    override fun endDrag() {
        val scrollView = groupImageView.parent as? HorizontalScrollView
        // The scrollbar is re-enabled before super.endDrag moves the dragged item, and even when
        // the drop is rejected.
        scrollView?.isHorizontalScrollBarEnabled = true
        super.endDrag()
    }

    /** Drop이 가능한 영역을 시각적으로 보여준다. */
    override fun drawDragState(canvas: Canvas) {
        // The base call sets the alpha values first, and shiftCells then sets the translations
        // that drawDropGuide is drawn alongside.
        super.drawDragState(canvas)
        shiftCells()
        drawDropGuide(canvas)
    }

    override fun scrollToItem(index: Int) {
        val scrollView = groupImageView.parent as? HorizontalScrollView ?: return
        var offset = 0

        // Summing measured widths plus spacing gives the left edge of the item at index, without
        // paddingLeft; index must be a valid child, or getChildAt returns null.
        for (actualIndex in 0 until index) {
            offset += (groupImageView.getChildAt(actualIndex).measuredWidth + itemSpacing)
        }

        // 사용 가능한 영역의 폭을 구함
        val availableWidth = groupImageView.context.getAvailableWidth()

        // 선택된 이미지가 가운데 보여지도록 스크롤 위치를 맞춤
        val ensuredOffset =
            offset + (groupImageView.getChildAt(index).measuredWidth - availableWidth) / 2

        // Scrolling by the difference from scrollX lands on ensuredOffset, and
        // HorizontalScrollView clamps it to its range: offset 500, width 200 and 1,000 available
        // give 500 − 400 = 100.
        scrollView.scrollBy(ensuredOffset - scrollView.scrollX, 0)
    }

    private fun scaleCells() {
        cellList.forEach {
            it.widthRatio = 0.0
            // A 1,200 px tall image in a 600 px container at scale 1 gets a ratio of 0.5.
            it.cellRatio = containerWidth.toFloat() / it.height * scale
        }
    }

    /** drop이 가능한 위치를 보여주기 위해 item들을 shift 한다. */
    private fun shiftCells() {
        if (isDropAllowed) {
            // The outer slots get a double shift: for dropIndex 2 of four cells, cells 0 and 1
            // move −s and cells 2 and 3 move +s; for dropIndex 0, every cell moves +2s.
            val spacing = if (dropIndex == 0 || dropIndex == groupImageView.childCount)
                shiftWidth * 2 else shiftWidth
            for (index in dropIndex - 1 downTo 0) {
                groupImageView.getChildAt(index).translationX = -spacing.toFloat()
            }
            for (index in dropIndex until groupImageView.childCount) {
                groupImageView.getChildAt(index).translationX = spacing.toFloat()
            }
        } else {
            // Once no drop is allowed, for example after endDrag clears dropIndex, the next draw
            // returns every cell to its laid-out position.
            for (index in 0 until groupImageView.childCount) {
                groupImageView.getChildAt(index).translationX = 0f
            }
        }
    }

    /**
     * containerWidth is the fixed row height used by measuring, and the basis for each cell's
     * ratio and for the vertical offset.
     */
    companion object {
        /** drag 과정을 보여주고 drop 결과를 위치 시켜주기 위한 고정된 캔버스 크기 */
        private val containerWidth = DimensionUtils.dpToPx(240)

    }
}
