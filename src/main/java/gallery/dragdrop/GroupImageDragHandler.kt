package gallery.dragdrop

import android.graphics.Canvas
import android.graphics.Paint
import android.view.DragEvent
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView
import androidx.core.content.ContextCompat

/**
 * Index state uses -1 for none. startDrag sets dragIndex, updateDropIndex sets dropIndex, and
 * endDrag moves the item and clears both.
 */
abstract class GroupImageDragHandler(protected var groupImageView: GroupImageView) {

    /**
     * 캔버스에 보여지는 item 리스트와 연계된 데이터 리스트 [GroupImageCellItem]
     */
    protected lateinit var cellList: MutableList<GroupImageCellItem>

    /** 스케일 값 */
    @Volatile
    var scale = 1f

    /** 직전에 drag 되었던 item index. 시각 효과 복원을 위해 사용됨 */
    protected var prevIndex: Int = -1

    /** drag 되었거나 되고 있는 item의 index. 시각 효과를 위해 사용됨 */
    protected var dragIndex: Int = -1

    /** drag 도중 item 삽입 판정이 된 위치의 index*/
    protected var dropIndex: Int = -1

    /** drop이 마무리 된 이후의 위치. */
    var settledIndex: Int = -1
        private set

    /** drop 위치 가이드를 그리는 paint */
    protected var paint = Paint().apply {
        color = ContextCompat.getColor(groupImageView.context, R.color.se_gp_group_image_drag_and_drop_guide)
        style = Paint.Style.FILL
    }

    /**
     * dragIndex에 있는 item은 drag 중 alpha 값을 낮추고,
     * prevIndex에 있는 item은 alpha 값을 원래대로 환원한다.
     */
    open fun drawDragState(canvas: Canvas) {
        if (dragIndex >= 0) {
            groupImageView.getChildAt(dragIndex)?.alpha = 0.4f
        }

        if (prevIndex >= 0) {
            groupImageView.getChildAt(prevIndex)?.alpha = 1f
            // Cleared after restoring so alpha is reset only once per finished drag.
            prevIndex = -1
        }

        groupImageView.bindCellItems()
    }

    /** viewGroup의 모습을 만든다. */
    abstract fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)

    /** item을 논리적으로 배치하고, 필요한 경우 강제로 좌표를 설정한다. 너비, 높이는 onMeasure()에서 구해진 값이다.*/
    abstract fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int)

    /** x,y 좌표를 기반으로 item이 삽입될 위치를 변경한다.*/
    abstract fun updateDropIndex(event: DragEvent)

    /** 좌, 우측 끝에 위치한 경우 스크롤한다.*/
    abstract fun autoScroll(event: DragEvent)

    /** index가 가리키는 item이 보이는 지점으로 scrolling 한다. */
    abstract fun scrollToItem(index: Int)

    /** drag 를 시작한 item의 index를 기록한다. */
    open fun startDrag(index: Int) {
        prevIndex = dragIndex
        dragIndex = index
        dropIndex = -1
        // Starts at the dragged index, so it stays there when the drop is not allowed.
        settledIndex = index
    }

    /** drop이 가능한 경우 item을 dropIndex 위치로 옮기고 해당 위치를 settledIndex로 적용한다.*/
    open fun endDrag() {
        if (isDropAllowed) {
            // dropIndex is a slot counted before removal, so slots after dragIndex shift left by
            // one once the item is removed. Example: dragging item 1 to slot 4 of 5 inserts at 3.
            val dropIndex = if (this.dropIndex < dragIndex) this.dropIndex else this.dropIndex - 1

            // If dragIndex is out of range, this returns before any view moves and skips the reset
            // below.
            val item = runCatching { cellList.removeAt(dragIndex) }.getOrNull() ?: return

            val view = groupImageView.getChildAt(dragIndex) ?: return
            groupImageView.removeViewAt(dragIndex)

            // cellList and the child views share one order, so both are inserted at the same
            // index.
            cellList.add(dropIndex, item)
            groupImageView.addView(view, dropIndex)

            settledIndex = dropIndex
        }
        prevIndex = dragIndex
        dragIndex = -1
        dropIndex = -1
    }

    /** item 데이터 리스트를 교체한다. */
    fun updateCellList(newList: MutableList<GroupImageCellItem>) {
        cellList = newList
    }

    /**
     * Slots dragIndex and dragIndex + 1 are the item's own edges, and dropping there would leave
     * the order unchanged.
     */
    val isDropAllowed: Boolean
        get() = dropIndex > -1 && dropIndex != dragIndex && dropIndex != dragIndex + 1

    companion object {
        /** item 사이의 간격(픽셀) */
        val itemSpacing = DimensionUtils.dpToPx(2)

        /** dnd에서 item 추가 감지를 위한 영역(픽셀) */
        val dropThreshold = DimensionUtils.dpToPx(30)

        /** dnd 표시 장벽의 너비(픽셀) */
        val guideWidth = DimensionUtils.dpToPx(2)

        /** drop 시 후보 위치를 표시해주기 위해 item을 밀어내는 량(픽셀) */
        val shiftWidth = DimensionUtils.dpToPx(2)
    }
}
