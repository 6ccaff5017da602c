/*
 * Holds the state shared by collage layouts during drag-and-drop reordering: the cell list, the
 * dragged child's index, the drop target and a guide paint. setGroupImageList must run before
 * anything reads cellList. A drag starts with initDragging, subclasses then set targetIndex from
 * drag events, and dropItem moves the cell and its child view together so child i keeps matching
 * cellList[i]. dispatchDraw dims the dragged child and restores the previously dragged one on the
 * next redraw.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.view.layouteditor

import android.graphics.Canvas
import android.graphics.Paint
import android.view.DragEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView
import kotlin.jvm.Volatile

abstract class GroupImageLayoutEditor(var groupImageView: GroupImageView) {

    lateinit var cellList: MutableList<GroupImageCellItem>

    var isExtendMode: Boolean = false

    @Volatile
    var currentViewRatio = 1f

    /**
     * Insertion slot before child targetIndex, ranging from 0 to childCount; -1 means no target.
     */
    var targetIndex = -1

    private var draggingIndex = -1
    /**
     * Child whose alpha the next dispatchDraw resets to 1, or -1.
     */
    private var previousDraggingIndex = -1

    var willUpdateFocusPosition = -1
        private set

    var guidePaint: Paint = Paint()

    /**
     * Slots draggingIndex and draggingIndex + 1 border the dragged child, so a drop there would
     * leave the order unchanged; e.g. dragging 2 rejects targets 2 and 3.
     */
    fun canDrop(): Boolean =
        targetIndex > -1 && targetIndex != draggingIndex && targetIndex != draggingIndex + 1

    fun setGroupImageList(cellItemList: MutableList<GroupImageCellItem>) {
        cellList = cellItemList
    }

    open fun dispatchDraw(canvas: Canvas) {
        if (draggingIndex >= 0) {
            groupImageView.getChildAt(draggingIndex)?.setAlpha(0.4f)
        }
        if (previousDraggingIndex >= 0) {
            groupImageView.getChildAt(previousDraggingIndex)?.setAlpha(1f)
            // Cleared so the alpha is restored only once.
            previousDraggingIndex = -1
        }
        groupImageView.bindCellItems()
    }

    abstract fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    abstract fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int)
    abstract fun invalidateTarget(event: DragEvent)
    abstract fun checkNeedToScroll(event: DragEvent)
    abstract fun adjustScrollViewToFocusedView(dropPosition: Int)

    open fun initDragging(draggingIndex: Int) {
        previousDraggingIndex = this.draggingIndex
        this.draggingIndex = draggingIndex
        targetIndex = -1

        willUpdateFocusPosition = draggingIndex
    }

    open fun dropItem() {
        if (canDrop()) {

            // Removing the dragged cell shifts later indexes down by one; e.g. dragging 1 to slot
            // 4 inserts at 3, while dragging 3 to slot 0 inserts at 0.
            val resizedTargetIndex = if (targetIndex >= draggingIndex) targetIndex - 1 else targetIndex
            val draggingCell: GroupImageCellItem? = try {
                cellList.removeAt(draggingIndex)
            } catch (e: Throwable) {
                null
            }

            if(draggingCell == null) {
                return
            }

            val target: View = groupImageView.getChildAt(draggingIndex) ?: return

            // The view moves to the same index as its cell, so the children and cellList keep one
            // order.
            groupImageView.removeViewAt(draggingIndex)
            cellList.add(resizedTargetIndex, draggingCell)
            groupImageView.addView(target, resizedTargetIndex)

            willUpdateFocusPosition = resizedTargetIndex
            // Kept at the new index so that the next step marks the moved child for alpha
            // restoration.
            draggingIndex = resizedTargetIndex
        }

        previousDraggingIndex = draggingIndex
        draggingIndex = -1
        targetIndex = -1
    }

    companion object {
        /**
         * Pixel sizes converted from dp values when the companion is first used.
         */
        val SPACE = DimensionUtils.dpToPx(2)
        val TARGET_POSITION_GAP = DimensionUtils.dpToPx(30)
        val DROP_GUIDE_WIDTH = DimensionUtils.dpToPx(2)
        val DROP_TRANSLATION = DimensionUtils.dpToPx(2)
    }

    init {
        guidePaint.color = ContextCompat.getColor(groupImageView.context, R.color.se_gp_group_image_drag_and_drop_guide)
        guidePaint.style = Paint.Style.FILL
    }
}
