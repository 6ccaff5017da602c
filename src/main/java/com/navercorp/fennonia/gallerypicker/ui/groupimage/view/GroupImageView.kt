/*
 * Lays out one GroupImageCellView child per item of cellItemList and edits their order by drag and
 * drop, handing measuring, layout and drag-state drawing to one of three drag editors picked by
 * groupLayoutType. A long press starts a platform drag and tells the current editor the source
 * index; drag events then feed the editor, which tracks the drop index. When the drag ends, the
 * settled cell gets focus and the editor scale returns to full. Focus lives in focusedView, shown
 * by a preview button and border, and the listener hears of it after a coroutine delay. The item
 * list and focused index are kept through saved instance state.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.view

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.graphics.Canvas
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import gallery.dragdrop.GroupImageDragHandler
import gallery.dragdrop.HorizontalDragHandler
import gallery.dragdrop.HorizontalDragLayout
import gallery.dragdrop.VerticalDragLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.navercorp.fennonia.gallerypicker.ui.groupimage.nclick.sendNClick

/**
 * 사진 cell 들을 배치하고 drag & drop 으로 편집하는 ViewGroup
 */
class GroupImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 에디터에서의 사진 이벤트 전달을 위한 listener
     */
    interface EventListener {
        /**
         * Fired from a cell's preview button, and only when that item's imageSource is valid.
         */
        fun onCellClick(position: Int, cells: List<GroupImageCellItem>)
        /**
         * focusedView is null when focus was cleared or toggled off; isAfterDrag is true only on
         * the ACTION_DRAG_ENDED path.
         */
        fun onCellFocusChanged(focusedView: View?, isAfterDrag: Boolean)
        /**
         * Receives the view's own cellItemList object, so later edits made here show through it.
         */
        fun onCellItemsChanged(cellItemList: List<GroupImageCellItem>)
    }

    companion object {
        /**
         * focusAnimator runs from MAX_SCALE down to MIN_SCALE, so the editor's scale shrinks to
         * half while a drag starts; drag end sets it back to MAX_SCALE.
         */
        const val MIN_SCALE = 0.5f
        const val MAX_SCALE = 1.0f
    }

    /**
     * layout transition 이 끝나면 포커스된 cell 의 위치를 editor 에 전달한다.
     */
    val transitionListener = object : LayoutTransition.TransitionListener {
        override fun startTransition(
            transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int
        ) {
        }

        override fun endTransition(
            transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int
        ) {
            // -1 means no cell is focused, so there is nothing to scroll to.
            if (focusedCellPosition < 0) return
            // Runs after the CHANGING animation has moved the cells, so the focused cell is
            // brought back into view at its final place.
            currentEditor.scrollToItem(focusedCellPosition)
        }
    }

    /**
     * 에디터의 layout 타입
     *
     * -1 : vertical
     *
     * 1 : slide
     *
     * 그 외 : collage
     */
    var groupLayoutType: Int = 0
        set(value) {
            // Switching editors also clears cellsBound so cells are bound again, and requests
            // layout because measuring and layout go through currentEditor.
            field = value
            cellsBound = false
            currentEditor = selectEditor(value)
            requestLayout()
        }
    /**
     * Item i belongs to child i; bindCellItems and the click handlers depend on this matching
     * order.
     */
    var cellItemList: MutableList<GroupImageCellItem> = ArrayList()
        private set
    private var eventListener: EventListener? = null

    /**
     * 드래그앤드랍이 시작될 때의 위치를 저장하기 위해 쓰이는 변수 (이동 이벤트 로깅에 사용됨)
     */
    private var dragSourcePosition = -1

    /**
     * cell view 에 item 이 bind 되었는지 여부
     */
    private var cellsBound: Boolean = false

    /**
     * The child currently showing the preview button and selected border, or null.
     */
    private var focusedView: View? = null

    /**
     * Found by a linear search of the children, so it is -1 when nothing is focused or the view is
     * no longer a child.
     */
    val focusedCellPosition: Int
        get() = focusedView?.let { indexOfCell(it) } ?: -1

    ///////////////////// EDITOR SECTION ///////////////////////
    /**
     * collage layout 에디터
     */
    private lateinit var collageEditor: HorizontalDragLayout

    /**
     * slide layout 에디터
     */
    private lateinit var slideEditor: HorizontalDragHandler

    /**
     * vertical layout 에디터
     */
    private lateinit var verticalEditor: VerticalDragLayout

    /**
     * Set in init and again by the groupLayoutType setter; every measure, layout, draw and drag
     * call goes to it.
     */
    private var currentEditor: GroupImageDragHandler

    /**
     * cell 의 stack 변경 시 transition 을 위한 변수
     */
    private val layoutTransition: LayoutTransition

    /**
     * drag 시작 시 사용되는 animation
     */
    private val focusAnimator: ValueAnimator

    init {
        // The lateinit editors must exist before selectEditor reads them; the setter is not run
        // for the initial 0, so the collage editor starts.
        initEditors(this)
        currentEditor = selectEditor(groupLayoutType)

        val transition = LayoutTransition()
        // CHANGING is off by default in LayoutTransition; turning it on animates cells whose
        // bounds change on layout.
        transition.enableTransitionType(LayoutTransition.CHANGING)
        transition.addTransitionListener(transitionListener)
        layoutTransition = transition
        setLayoutTransition(layoutTransition)
        // Values go from 1.0 to 0.5 and become the editor scale.
        focusAnimator = ValueAnimator.ofFloat(MAX_SCALE, MIN_SCALE)
        focusAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Each animation frame requests layout, so CHANGING is paused to keep every frame
                // from starting child transitions; end and cancel turn it back on.
                layoutTransition.disableTransitionType(LayoutTransition.CHANGING)
            }

            override fun onAnimationEnd(animator: Animator) {
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            }

            override fun onAnimationCancel(animator: Animator) {
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        // Each frame sets the new scale on whichever editor is current and lays out again.
        focusAnimator.addUpdateListener { animation: ValueAnimator ->
            currentEditor.scale = animation.animatedValue as Float
            requestLayout()
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // Only cell views are allowed, since binding and rebinding cast every child to
        // GroupImageCellView.
        if (child !is GroupImageCellView) throw IllegalStateException("CollageImageLayout can have CollageImageCellView child.")
        super.addView(child, index, params)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The list is handed over on every measure, so a replaced list reaches the editor on the
        // next layout pass; the editor reports size through setMeasuredSize.
        currentEditor.updateCellList(cellItemList)
        currentEditor.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children so the drag state appears on top of them; the editor binds
        // the cells first.
        currentEditor.drawDragState(canvas)
    }

    /**
     * Binds child i to item i once; later calls do nothing until something sets cellsBound back to
     * false.
     */
    fun bindCellItems() {
        if (!cellsBound) {
            cellsBound = true
            for (i in 0 until childCount) {
                (getChildAt(i) as GroupImageCellView).bindItem(cellItemList[i])
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        currentEditor.onLayout(changed, l, t, r, b)
    }

    override fun onSaveInstanceState(): Parcelable {
        // Keeps the focused index and the item list next to the superclass state.
        return SavedState(super.onSaveInstanceState(), focusedCellPosition, cellItemList)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Rebuilds the cells from the saved items, then tells the listener, then restores
            // focus with a 100 ms delay on the notice; getChildAt gives null for -1, which leaves
            // no focus.
            setImageList(state.cells.toMutableList())
            eventListener?.onCellItemsChanged(cellItemList)
            updateCellItemFocusedState(getChildAt(state.focusedChildIdx), false, 100)
        } else super.onRestoreInstanceState(state)
    }

    data class SavedState(
        val parcel: Parcelable?,
        val focusedChildIdx: Int,
        val cells: List<GroupImageCellItem>
    ) : View.BaseSavedState(parcel) {
        /**
         * Writes superclass state, focus index, count, then each cell; createFromParcel must read
         * in this same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(this.parcel, flags)
            parcel.writeInt(focusedChildIdx)
            parcel.writeInt(cells.size)
            cells.forEach { cell: GroupImageCellItem ->
                parcel.writeParcelable(cell, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    val parcelable = parcel.readParcelable<Parcelable>(SavedState::class.java.classLoader)
                    val focusedIdx = parcel.readInt()
                    val len = parcel.readInt()
                    // The count written before the cells sets how many are read back.
                    val cells: MutableList<GroupImageCellItem?> = ArrayList(len)
                    for (i in 0 until len) {
                        cells.add(parcel.readParcelable(SavedState::class.java.classLoader))
                    }
                    // readParcelable returns nullable items, so the list is cast to the non-null
                    // type here.
                    @Suppress("UNCHECKED_CAST")
                    return SavedState(parcelable, focusedIdx, cells as List<GroupImageCellItem>)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    ///////////////////////////////////////////////////////

    fun clearCellFocus() {
        // Passing null hides the old cell's markers and leaves no cell focused.
        updateCellItemFocusedState(null, false)
    }

    /**
     * Compares each child with ==, so it returns -1 for a view that was removed.
     */
    fun indexOfCell(view: View): Int {
        for (i in 0 until childCount) {
            if (view == getChildAt(i)) return i
        }
        return -1
    }

    /**
     * collageEditor, slideEditor, verticalEditor 생성
     */
    private fun initEditors(groupImageView: GroupImageView) {
        collageEditor = HorizontalDragLayout(groupImageView)
        slideEditor = HorizontalDragHandler(groupImageView)
        verticalEditor = VerticalDragLayout(groupImageView)
    }

    /**
     * -1 picks vertical, 1 picks slide, and any other value, 0 included, picks collage.
     */
    private fun selectEditor(layoutType: Int): GroupImageDragHandler {
        return when (layoutType) {
            -1 -> verticalEditor
            1 -> slideEditor
            else -> collageEditor
        }
    }

    /**
     * Editor 에서의 touch event middle man
     */
    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    /**
     * 새로운 image list 를 첨부한다.
     *
     * @param imageList setting 할 새로운 list
     */
    fun setImageList(imageList: MutableList<GroupImageCellItem>) {
        // Clears the bound flag first so the new cells get bound, then drops every old child.
        cellsBound = false
        removeAllViews()
        cellItemList = imageList
        for (i in imageList.indices) {
            val imageCellView = GroupImageCellView(context)
            val previewBtn = imageCellView.findViewById<View>(R.id.btn_preview)
            previewBtn.setOnClickListener {
                // The index is found when clicked, not taken from i, because removing cells shifts
                // positions.
                val position = indexOfCell(imageCellView)
                if (cellItemList[position].imageSource.isValid())
                    eventListener?.onCellClick(position, cellItemList)
            }
            attachCellListeners(imageCellView)
            addView(imageCellView)
        }
        // Set again on each rebuild; the newer listener replaces the older one.
        setDragListener()
    }

    /**
     * 아직 load 되지 않은 item 의 cell 을 다시 bind 한다.
     */
    fun rebindUnloadedCells() {
        (1..childCount).map { cellItemList[it - 1] }.forEachIndexed { index, item ->
            if (!item.imageSource.isValid()) {
                (getChildAt(index) as? GroupImageCellView)?.bindItem(item)
            }
        }
    }

    /**
     * 선택된 cell 을 list 에서 제거한다.
     *
     * @see [removeView], [requestLayout], [updateCellItemFocusedState]
     *
     */
    fun removeFocusedCell() {
        val index = focusedCellPosition
        if (index != -1) {
            // The list is changed before the view is removed so item and child indices stay
            // matched.
            cellItemList.removeAt(index)
            eventListener?.onCellItemsChanged(cellItemList)
            removeView(focusedView)
            // Clears focus after the removal; the removed view's markers are hidden too.
            updateCellItemFocusedState(null, false)
            requestLayout()
        }
    }

    /**
     * 현재 보여주는 cell list 를 새로운 list 로 변경한다.
     *
     * @param newCellItemList 변경하려는 새로운 list
     */
    fun replaceCellItems(newCellItemList: MutableList<GroupImageCellItem>) {
        // Keeps the existing child views; they show the new items only once they are bound again.
        cellsBound = false
        cellItemList = newCellItemList
        eventListener?.onCellItemsChanged(newCellItemList)

        requestLayout()
        invalidate()
    }

    /**
     * 포커스된 cell 의 item 을 교체한다.
     *
     */
    fun replaceFocusedCell(groupImageCellItem: GroupImageCellItem) {
        val index = focusedCellPosition
        if (index != -1) {
            // The focused child is rebound to the new item on the next bind, then focus is
            // cleared.
            cellsBound = false
            cellItemList.set(index, groupImageCellItem)
            eventListener?.onCellItemsChanged(cellItemList)
            requestLayout()
            clearCellFocus()
        }
    }

    ///////////////////////////// DRAG N DROP SECTION//////////////////////
    /**
     * 선정된 editor 의 drag 이벤트 처리
     *
     */
    private fun setDragListener() {
        // ACTION_DRAG_STARTED falls to the else branch and returns true, which keeps this view
        // receiving the later drag events.
        setOnDragListener { _, event ->
            when (event.action) {
                // Scrolls near the edges first, then works out the index the dragged cell would
                // drop at.
                DragEvent.ACTION_DRAG_LOCATION -> {
                    currentEditor.autoScroll(event)
                    currentEditor.updateDropIndex(event)
                }
                DragEvent.ACTION_DROP -> {
                    currentEditor.updateDropIndex(event)
                    currentEditor.endDrag()
                    // Where the dragged cell ended up after endDrag.
                    val toPos = currentEditor.settledIndex
                    // Logs only a real move: source 2 settling at 2 logs nothing, 2 settling at 4
                    // logs.
                    if ((dragSourcePosition != toPos) && (toPos >= 0)) {
                        sendNClick(
                            groupLayoutType, "rlg*i.scaledownedit",
                            "rlg*c.scaledownedit",
                            "rlg*s.scaledownedit"
                        )
                    }
                    // -1 is the value for no drag source.
                    dragSourcePosition = -1
                    return@setOnDragListener true
                }
                // drag 가 끝나면 포커스와 scale 을 원래 상태로 되돌린다.
                DragEvent.ACTION_DRAG_ENDED -> {
                    // Posted so the reset runs after the current drag event has been handled.
                    post {
                        val toPos = currentEditor.settledIndex
                        if (toPos >= 0) {
                            // The cell at its new place gets focus, marked as coming from a drag.
                            updateCellItemFocusedState(getChildAt(toPos), true)
                        }
                        if (focusAnimator.isRunning) focusAnimator.cancel()
                        currentEditor.scale = MAX_SCALE
                        // Passes -1, the value this class uses for no position, as the drag
                        // source.
                        currentEditor.startDrag(-1)
                        eventListener?.onCellItemsChanged(cellItemList)
                        requestLayout()
                    }
                }
                // Leaving the view still updates scrolling and the drop index from the event.
                DragEvent.ACTION_DRAG_EXITED -> {
                    currentEditor.autoScroll(event)
                    currentEditor.updateDropIndex(event)
                }
                else -> return@setOnDragListener true
            }
            return@setOnDragListener false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachCellListeners(imageCellView: GroupImageCellView) {
        // Returns false so click and long-click handling still get the touch.
        imageCellView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Tapping the focused cell again clears focus; tapping another moves it.
                updateCellItemFocusedState(view, false)
            }
            return@setOnTouchListener false
        }
        imageCellView.setOnLongClickListener { view ->
            dragSourcePosition = indexOfCell(view)
            // -1 when the view is no longer a child, in which case no drag starts.
            if (dragSourcePosition == -1) return@setOnLongClickListener false
            // Focus markers are hidden before the drag begins.
            updateCellItemFocusedState(null, false)
            val data = ClipData.newPlainText("CollageCellImage", "CellImage")
            val bs = BirdViewShadowBuilder(view)
            sendNClick(
                groupLayoutType, "rlg*i.scaledownenter",
                "rlg*c.scaledownenter",
                "rlg*s.scaledownenter"
            )
            // No local state and flag 0 are passed; drops are handled by this view's drag
            // listener.
            view.startDragAndDrop(data, bs, null, 0)
            // The editor learns which index is being dragged.
            currentEditor.startDrag(dragSourcePosition)
            // layout 타입이 0 일 때는 scale down animation 을 하지 않는다.
            if (groupLayoutType != 0)
                // Only vertical and slide layouts shrink here, through focusAnimator.
                focusAnimator.start()
            return@setOnLongClickListener true
        }
    }
    /////////////////// END OF DRAG N DROP SECTION ////////////////////////

    /**
     * editor 가 measure 결과를 설정할 때 사용한다.
     *
     * @param width
     * @param height
     */
    fun setMeasuredSize(width: Int, height: Int) {
        // setMeasuredDimension is protected, so editors set the measured size through this method.
        setMeasuredDimension(width, height)
    }

    /**
     * cell 에 focus 를 설정한다.
     *
     * @param isAfterDragEvent drag & drop 이벤트 직후 focus 설정인지 여부
     */
    fun updateCellItemFocusedState(focusedView: View?, isAfterDragEvent: Boolean, delay: Long = 0) {
        // Hides the old focused cell's markers every time, even if the same view is passed again.
        this.focusedView?.let {
            it.findViewById<View>(R.id.btn_preview).visibility = GONE
            it.findViewById<View>(R.id.item_selected_border).visibility = GONE
        }
        // Toggles: same view as before ends with no focus, a different view becomes focused and
        // shows its markers.
        if (this.focusedView != focusedView) {
            this.focusedView = focusedView
            focusedView?.let {
                it.findViewById<View>(R.id.btn_preview).visibility = VISIBLE
                it.findViewById<View>(R.id.item_selected_border).visibility =
                    VISIBLE
            }
        } else this.focusedView = null
        // Needs a lifecycle owner in the view tree; without one the listener hears nothing.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(delay)
            // Reads focusedView when the delay ends, so a focus change made during the delay is
            // what gets reported.
            eventListener?.onCellFocusChanged(this@GroupImageView.focusedView, isAfterDragEvent)
        }
    }

}
