/*
 * A document list that reroutes touches for the editor. Taps that miss every edit field and
 * clickable view become events on an event bus: a FocusRequest for one item, or an ImageSize pair
 * naming the adapter positions on either side of a gap. Long presses on editable items post a
 * ViewHolderState. startDragAnimation and animateZoomIn shrink the whole list to birdViewScale and
 * back, while telling the drag helpers and the adapter about the dragged item. The custom routing
 * stays off until both fixed header and footer sizes are set, and nothing is posted until
 * setEventBus supplies a bus.
 */
package com.navercorp.android.fennonia.editor

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.navercorp.android.fennonia.commons.extfunc.getLeafViewUnderIf
import com.navercorp.android.fennonia.commons.extfunc.getScreenRect
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.smarteditor.editor.draganddrop.DragHelper
import com.navercorp.android.smarteditor.editor.draganddrop.MultiWindowDragHelper
import com.navercorp.android.fennonia.editor.viewholder.ImageStripViewHolder
import com.navercorp.android.fennonia.editor.view.SEBaseItemTouchHelper
import com.navercorp.android.fennonia.editor.viewmodel.type.MarkerViewModel
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import androidx.core.content.ContextCompat
import dropcontent.DropItem
import app.editor.state.FocusRequest
import app.editor.state.ImageSize
import app.editor.state.ViewHolderState
import kotlin.math.abs
import kotlin.math.roundToInt

class SEEditorDocumentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DocumentRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Gets onDragEnter when attached, the held item when a drag starts, and onDragEnd once the
     * shrink animation finishes.
     */
    private var dragHelper: DragHelper<DropItem.ViewHolderComponent>? = null

    /**
     * Only told onDragEnter when set; no other method here calls it.
     */
    private var externalDragHelper: MultiWindowDragHelper? = null

    /** The long-press drag: it takes the held item when the document shrinks, and the moves once it has shrunk. */
    private var itemTouchHelper: SEBaseItemTouchHelper? = null

    /**
     * Null until setEventBus. Every post uses a safe call, so without a bus touches are still
     * consumed but nothing is sent.
     */
    private var eventBus: SEEventBus? = null

    /**
     * Target scale of the shrunk document. It stays 0 until attachDragHelper, so before that both
     * animations would scale to or from zero size.
     */
    var birdViewScale: Float = 0f
        internal set

    /**
     * Taps in the gaps between items, or within 10 dp of an item's top or bottom edge, become
     * ImageSize events naming the positions on either side of that gap. Touches on edit fields,
     * clickable views, headers and marker items go through normal dispatch. Any throwable is
     * logged and the event is reported unconsumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean { return try {
        // The custom path runs only inside the bounds, after both fixed sizes are set, and when
        // the gesture detector reports the event handled.
        if (isTouchOutsideBounds(ev) || fixedFooterSize == -1 || fixedHeaderSize == -1 || !gestureDetector.onTouchEvent(ev)) {
            super.dispatchTouchEvent(ev)
        } else {
            val leaf = findChildViewUnder(ev.x, ev.y)
            if (leaf == null) {
                // No item lies under the touch, so the point is in a gap or past the last item.
                val view = findNearestView(ev.x, ev.y)
                if (view == null) {
                    // Nothing was found within the probe range, so the fixed pair (-1, 0) is
                    // posted.
                    eventBus?.post(ImageSize(-1, 0))
                    return true
                }

                val adapterPosition = getChildAdapterPosition(view)
                // The probe may hit at the centre column a view whose vertical span covers the
                // touch y; that item is asked to take focus.
                if (view.top <= ev.y.roundToInt() && ev.y.roundToInt() <= view.bottom) {
                    eventBus?.post(FocusRequest(adapterPosition))
                } else {
                    // Otherwise the gap beside the nearer edge is used. For example, nearest view
                    // at position 5 with the touch 8 px above its top and 120 px above its bottom
                    // gives ImageSize(4, 5); a touch nearer its bottom gives (5, 6).
                    val secondItemPosition = if (abs(ev.y - view.top) < abs(ev.y - view.bottom)) {
                        adapterPosition - 1
                    } else {
                        adapterPosition
                    }
                    eventBus?.post(ImageSize(secondItemPosition, secondItemPosition + 1))
                }

                return true
            }

            // Looks for an EditText, or a view with click listeners, under the raw screen point;
            // such targets keep their normal touch handling.
            val leafView = leaf.getLeafViewUnderIf(ev.rawX, ev.rawY, View::class) {
                this is EditText || hasOnClickListeners()
            }

            if (leafView != null) {
                super.dispatchTouchEvent(ev)
            } else {
                val pos = getChildAdapterPosition(leaf)
                val viewHolder = getChildViewHolder(leaf)
                val model: SEBaseViewModel<*>? = (viewHolder as? BaseViewHolder<*>)?.viewModel
                if (model == null) {
                    super.dispatchTouchEvent(ev)
                } else {
                    val itemCount = this.itemCount
                    // Header rows and marker items never produce gap events.
                    if (pos < fixedHeaderSize || model is MarkerViewModel) {
                        super.dispatchTouchEvent(ev)
                    } else if (pos >= itemCount - fixedFooterSize) {
                        eventBus?.post(ImageSize(itemCount - fixedFooterSize - 1, itemCount - fixedFooterSize))
                        true
                    } else {
                        val touchedRect = leaf.getScreenRect()
                        // A 10 dp band at each edge of an item counts as the gap above or below
                        // it. For example, an item at position 3 with its top at 400 and a 30 px
                        // band turns a touch at rawY 420 into ImageSize(2, 3).
                        val offset = DimensionUtils.dpToPx(10)
                        if (touchedRect.top + offset > ev.rawY) {
                            eventBus?.post(ImageSize(pos - 1, pos))
                            true
                        } else if (touchedRect.bottom - offset < ev.rawY) {
                            eventBus?.post(ImageSize(pos, pos + 1))
                            true
                        } else {
                            super.dispatchTouchEvent(ev)
                        }
                    }
                }
            }
        }
    } catch (throwable: Throwable) {
        SEOneLogger.errorThrowable("SEEditorDocumentView.dispatchTouchEvent", throwable, true)
        false
    }
    }

    /**
     * Keeps the editor root's focus across the base release: its focus is read first and requested
     * back only if it was focused before.
     */
    override fun releaseFocus() {
        val hasFocus = editorView.hasFocus()
        super.releaseFocus()
        if (hasFocus) {
            editorView.requestFocus()
        }
    }

    /**
     * Looked up lazily from the root view, so it resolves on first use and is fixed from then on.
     */
    private val editorView: View by lazy {
        rootView.findViewById<View>(R.id.se_editor_view)
    }

    /**
     * Number of fixed rows at the start of the list; -1 means unset, which disables the custom
     * touch routing.
     */
    private var fixedHeaderSize: Int = -1

    /**
     * Number of fixed rows at the end of the list; -1 means unset, which disables the custom touch
     * routing.
     */
    private var fixedFooterSize: Int = -1

    /**
     * Feeds dispatchTouchEvent's choice of path and fires onLongPress, which posts a
     * ViewHolderState for the pressed item.
     */
    private val gestureDetector: GestureDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            // Returning true makes the detector report a tap's release as handled, which switches
            // dispatchTouchEvent to its custom path.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(event: MotionEvent) {
                findChildViewUnder(event.x, event.y)?.let {
                    // A long press inside a focused EditText is left to the text field, and no
                    // event is posted.
                    if (isFocusedEditTextUnder(it, event.rawX.toInt(), event.rawY.toInt())) {
                        return
                    }

                    getChildViewHolder(it)?.let { holder ->
                        val viewModel = (holder as? BaseViewHolder<*>)?.viewModel ?: return
                        // Read-only items can't be picked up.
                        if (!viewModel.editable) return

                        if (holder is ImageStripViewHolder) {
                            // In an image strip the press has to hit one of its images; a press
                            // between images does nothing.
                            holder.findTouchedImage(event.rawX.toInt(), event.rawY.toInt()) ?: return
                        }

                        eventBus?.post(ViewHolderState(holder as BaseViewHolder<*>))
                    }
                }
            }
        }
    )

    fun setEventBus(eventBus: SEEventBus) {
        this.eventBus = eventBus
    }

    init {
        // The list itself never takes focus; requests pass on to the item views.
        descendantFocusability = FOCUS_BEFORE_DESCENDANTS
        isFocusable = false
    }

    val focusedChildAdapterPosition: Int
        get() = getChildAdapterPosition(focusedChild)

    /**
     * Zero when no adapter is set; dispatchTouchEvent uses it for the footer range.
     */
    val itemCount: Int get() = adapter?.itemCount ?: 0

    /**
     * Reverses startDragAnimation: scales from birdViewScale back to full size around the top
     * centre over 500 ms, with fillBefore applying the start scale before the first frame. It then
     * clears the adapter's dragging item.
     */
    fun animateZoomIn() {
        val scaleAnimation = ScaleAnimation(
            birdViewScale, 1f, birdViewScale, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = 500L
            fillBefore = true
        }

        startAnimation(scaleAnimation)

        val documentAdapter = adapter as? SEEditorDocumentAdapter
        documentAdapter?.updateDraggingItem(null)
    }

    /**
     * Walks down the focused-child chain and returns the first focused non-ViewGroup below a
     * ViewGroup, such as an EditText inside an item's layout. Returns null when the deepest
     * focused ViewGroup holds focus itself, or when the list's direct focused child is not a
     * ViewGroup.
     */
    fun getFocusedLeafChild(): View? {
        var parent = focusedChild ?: return null
        while (true) {
            val focusedChild = (parent as? ViewGroup)?.focusedChild
            if (parent != focusedChild && focusedChild is ViewGroup) {
                parent = focusedChild
            } else {
                return focusedChild
            }
        }
    }
    
    /**
     * Probes above and below the point at 20, 40 … 140 px, both at startX and at the list's
     * horizontal centre (one column if they coincide). The first probe in that order that lands on
     * a child with a valid adapter position wins, so the result is the first hit, not always the
     * closest; null if every probe misses.
     */
    fun findNearestView(startX: Float, startY: Float): View? {
        val xToCheck = setOf(startX, (right - left) / 2f)
        val stepResult: (Int) -> View? = { d: Int ->
            val result: View? = null
            val pos: Sequence<Pair<Float, Float>> = xToCheck.asSequence().flatMap { x ->
                setOf(x to (startY - d), x to (startY + d)).asSequence()
            }
            pos.fold(result) { acc, pair ->
                val adapterPosition = findChildViewUnder(pair.first, pair.second)?.let { getChildAdapterPosition(it) }
                if (acc == null && adapterPosition != null && adapterPosition >= 0) findChildViewUnder(pair.first, pair.second)
                else acc
            }
        }
        
        // For example, a tap at y 500 with the next item's top at 530 and nothing above misses at
        // 20 px (480, 520) and returns that item at 40 px (540).
        return (20 until 160 step 20).asSequence().mapNotNull { stepResult(it) }.firstOrNull()
    }

    fun hideSoftInput() {
        // Returns quietly when no input method service is available.
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java) ?: return
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * True only when an EditText lies under the raw point and currently has focus.
     */
    private fun isFocusedEditTextUnder(view: View, x: Int, y: Int): Boolean {
        val editText = view.getLeafViewUnderIf(x.toFloat(), y.toFloat(), EditText::class) {
            true
        }

        return editText?.isFocused == true
    }

    /**
     * A touch counts as inside only when x lies between paddingLeft and measuredWidth minus the
     * border width. y must lie between the border width minus the scroll offset and a height
     * extended by the bottom margin and the content below the visible window, minus the border.
     * For example, height 1000, no margin, range 3000, offset 500, extent 1000 and border 4 accept
     * y from -496 to 2496.
     */
    fun isTouchOutsideBounds(event: MotionEvent): Boolean {
        val totalHorizontalMargin = border?.borderWidthPixel ?: 0
        val bottomHorizontalMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val totalVerticalScrollRange: Int = computeVerticalScrollRange()
        val scrollEnd: Int = computeVerticalScrollOffset() + computeVerticalScrollExtent()
        val totalHeight = measuredHeight + bottomHorizontalMargin + (totalVerticalScrollRange - scrollEnd)
        return !(
            (paddingLeft <= event.x) &&
            (totalHorizontalMargin - computeVerticalScrollOffset() <= event.y) &&
            (measuredWidth - totalHorizontalMargin >= event.x) &&
            (totalHeight - totalHorizontalMargin >= event.y)
        )
    }

    /**
     * Registers this list with the drag helper and stores the scale both animations use; call it
     * before startDragAnimation.
     */
    internal fun attachDragHelper(dragDropHelper: DragHelper<DropItem.ViewHolderComponent>, birdViewScale: Float) {
        dragHelper = dragDropHelper
        dragDropHelper.onDragEnter(this)
        this.birdViewScale = birdViewScale
    }

    /** The long-press drag within the document; [enabled] false leaves it unattached. */
    fun setItemTouchHelper(helper: SEBaseItemTouchHelper, enabled: Boolean) {
        if (enabled) {
            itemTouchHelper = helper
            helper.attachToRecyclerView(this)
        }
    }

    /**
     * Stores the helper and tells it a drag has entered this list.
     */
    fun setExternalDragHelper(dragHelper: MultiWindowDragHelper) {
        externalDragHelper = dragHelper
        dragHelper.onDragEnter(this)
    }

    /** Each item's margins follow its neighbours (getMarginRules), so a changed list lays the decorations out again. */
    fun refreshViewModelList() {
        invalidateItemDecorations()
    }

    fun setFixedFooterSize(fixedFooterSize: Int) {
        this.fixedFooterSize = fixedFooterSize
    }

    fun setFixedHeaderSize(fixedHeaderSize: Int) {
        this.fixedHeaderSize = fixedHeaderSize
    }

    /**
     * Shows the keyboard for the view tagged "SEEditText" inside the focused item, posted 100 ms
     * later on that view. Does nothing without a focused child or such a tag.
     */
    fun showSoftInputForFocusedEditText() {
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java) ?: return
        val view = focusedChild?.findViewWithTag<View>("SEEditText") ?: return
        view.postDelayed({
            imm.showSoftInput(view, 0)
        }, 100)
    }

    /**
     * Shrinks the list from full size to birdViewScale around its top centre over 500 ms and holds
     * it there with fillAfter. The drag helper gets the held item and the item touch helper starts
     * its drag at once; onDragEnd and onEnterAnimationEnd wait for the animation to end. The
     * adapter is told which view model is being dragged.
     */
    fun startDragAnimation(viewHolder: BaseViewHolder<*>) {
        val scaleAnimation = ScaleAnimation(
            1f,
            birdViewScale,
            1f,
            birdViewScale,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0f
        ).apply {
            duration = 500L
            fillAfter = true
        }

        startAnimation(scaleAnimation)

        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                logPass()
            }

            override fun onAnimationEnd(animation: Animation) {
                dragHelper?.onDragEnd()
                itemTouchHelper?.onEnterAnimationEnd()
            }

            override fun onAnimationRepeat(animation: Animation) {
                logPass()
            }
        })

        dragHelper?.onItemDropped(DropItem.ViewHolderComponent(viewHolder))
        itemTouchHelper?.startDrag(viewHolder)

        val documentAdapter = adapter as? SEEditorDocumentAdapter
        documentAdapter?.updateDraggingItem(viewHolder.viewModel)
    }
}
