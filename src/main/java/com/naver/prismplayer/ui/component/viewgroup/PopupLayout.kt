package com.naver.prismplayer.ui.component.viewgroup

import androidx.customview.widget.ViewDragHelper
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.utils.findDescendant
import kotlin.properties.Delegates

/**
 * ### popup 구현을 위한 레이아웃
 * popup은 popup_target, popup_content를 가져야 하며, ConstraintLayout 이어야 한다.
 *
 * popup_target: 드래그 시 축소되어야 할 영역에 해당하며 동영상이 표시되는 PrismPlayerView가 들어가야 한다.
 * popup_content: 팝업이 아닌 상태에서 전체화면, 팝업에서 컨트롤 영역이 표시되어야 한다. 다른 버튼들이 들어갈 영역이 된다.
 */
class PopupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * 드래그 관련 컨트롤을 위한 DragHelper
     */
    private val dragHelper: ViewDragHelper

    /**
     * lp.popupTarget=true인 타겟(동영상이 표시되는 PrismPlayerView)
     * extraView는 이 View 아래쪽에 위치한다.
     */
    private var targetView: View? = null

    /**
     * lp.popupContent=true인 콘텐츠(컨트롤 레이아웃)
     */
    private var contentView: View? = null

    /**
     * lp.popupExtra=true인 레이아웃, 기본 레이아웃에서 targetView아래 구역에 해당한다.
     */
    private var extraView: View? = null

    /**
     * 사용하려는 팝업 화면의 가로 사이즈, app:prismplayer_popup_video_width를 지정한다.
     */
    private val popupVideoWidth: Int

    /**
     * 사용하려는 팝업 화면의 세로 사이즈, app:prismplayer_popup_video_height를 지정한다.
     */
    private val popupVideoHeight: Int

    /**
     * 드래그 이전에서 팝업 화면으로 변경되는 기준점, 0~1 사이 [0] 화면에서 변화없음, [1] 팝업 전체 화면
     * 속성 prismplayer_popup_change_threshold
     */
    var popupChangeThreshold: Float = DEFAULT_CHANGE_THRESHOLD

    /**
     * Resolves only when the target is a PrismPlayerView; for any other target it is null, so the
     * observers below forward nothing.
     */
    private val uiContext: PrismUiContext?
        get() = (targetView as? PrismPlayerView)?.uiContext

    /**
     * [0, 1] 사이 값으로 0이면 기본(전체) 화면, 1이면 팝업 화면이다.
     */
    private var popupOffset: Float by Delegates.observable(0f) { _, old, new ->
        if (old != new) {
            // Forwards only changed values, so drag callbacks that land on the same rounded offset
            // write nothing.
            uiContext?.popupOffset?.writeValue(new)
        }
    }

    /**
     * Set only in animateToOffset, and true only when the requested offset is exactly 1, so
     * mid-drag positions never change it.
     */
    var isPopupMode: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            uiContext?.isPopupMode?.writeValue(new)
        }
    }
        private set

    /**
     * Last top edge reported by the drag helper; onLayout places every child from it, so a
     * relayout during or after a drag keeps the dragged position.
     */
    private var targetTop: Int = 0
    /**
     * Height left below the target, computed in onLayout; it stays 0 until the first layout pass.
     */
    private var dragRange: Int = 0
    private var minScaleX = DEFAULT_MIN_SCALE
    private var minScaleY = DEFAULT_MIN_SCALE
    private var touchStartY: Float = 0.0f

    init {
        dragHelper = ViewDragHelper.create(this, 1.0f, DragHelperCallback()).apply {
            setEdgeTrackingEnabled(12)
        }
        // Popup width and height default to 0 when the attributes are absent.
        val array = context.obtainStyledAttributes(attrs, R.styleable.PopupLayout)
        popupVideoWidth = array.getDimensionPixelSize(R.styleable.PopupLayout_prismplayer_popup_video_width, 0)
        popupVideoHeight = array.getDimensionPixelSize(R.styleable.PopupLayout_prismplayer_popup_video_height, 0)
        popupChangeThreshold = array.getFloat(R.styleable.PopupLayout_prismplayer_popup_change_threshold, DEFAULT_CHANGE_THRESHOLD)
        array.recycle()
    }

    /**
     * handler for dragHelper event.
     */
    private inner class DragHelperCallback : ViewDragHelper.Callback() {
        /**
         * Only the target can be dragged; the content and extra views are moved by onLayout
         * instead.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return targetView == child
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            targetView ?: return
            // In popup mode with threshold 0.1, an upward fling collapses; otherwise a release at
            // offset 0.85 (< 0.9) collapses and one at 0.95 expands. In normal mode a downward
            // fling expands, a release at 0.15 (> 0.1) expands and one at 0.05 collapses.
            when {
                isPopupMode -> {
                    when {
                        yvel < 0 -> collapse()
                        popupOffset < 1 - popupChangeThreshold -> collapse()
                        else -> expand()
                    }
                }
                else -> {
                    when {
                        yvel > 0 -> expand()
                        popupOffset > popupChangeThreshold -> expand()
                        else -> collapse()
                    }
                }
            }
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return this@PopupLayout.dragRange
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val topBound = paddingTop
            // The lowest allowed top keeps the whole target, including its bottom padding, inside
            // this layout.
            val bottomBound = height - targetView!!.height - targetView!!.paddingBottom
            return top.coerceAtLeast(topBound).coerceAtMost(bottomBound)
        }

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
            // 1: dragging state
            if (state == 1 && targetView != null) {
                // The scale floors are taken from the target's current size at drag start, e.g.
                // 360 / 1080 gives 0.333, so the fully dragged target is exactly the popup size.
                minScaleX = popupVideoWidth / targetView!!.width.toFloat()
                minScaleY = popupVideoHeight / targetView!!.height.toFloat()

                // The content width shrinks to the space right of the popup video before it fades
                // in.
                contentView?.layoutParams?.width = width - popupVideoWidth
                contentView?.requestLayout()
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            targetView?.let { target ->
                targetTop = top

                // Truncates to two decimals: top 523 with dragRange 1000 gives 52.3, then 52, then
                // 0.52; the result is clamped to 0..1.
                popupOffset = ((top.toFloat() / dragRange * 100).toInt() / 100f)
                        .coerceAtLeast(0f)
                        .coerceAtMost(1f)

                // Pivot at the bottom-left corner, so the shrinking video stays pinned to the
                // bottom-left of its layout box.
                target.pivotX = 0f
                target.pivotY = target.height.toFloat()

                // Interpolates linearly from 1 to the floor, e.g. offset 0.5 with floor 0.4 gives
                // 0.7.
                target.scaleX = 1f - popupOffset * (1f - minScaleX)
                target.scaleY = 1f - popupOffset * (1f - minScaleY)

                // The controls fade in as the popup forms while the area below the target fades
                // out.
                contentView?.alpha = popupOffset
                extraView?.alpha = 1f - popupOffset

                this@PopupLayout.requestLayout()
            }
        }
    }

    override fun computeScroll() {
        // Advances the slide that animateToOffset starts and redraws each frame until it settles;
        // each step reaches onViewPositionChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Matches on the flags that the LayoutParams constructor taking attrs reads from XML.
        targetView = findDescendant {
            (it.layoutParams as? LayoutParams)?.popupTarget == true
        }
        contentView = findDescendant {
            (it.layoutParams as? LayoutParams)?.popupContent == true
        }
        extraView = findDescendant {
            (it.layoutParams as? LayoutParams)?.popupExtra == true
        }

        contentView?.setOnClickListener { onContentClicked(it) }
    }

    private fun onContentClicked(v: View) {
        // A tap on the controls returns to the full screen only when the popup is fully formed.
        if (popupOffset == 1f) {
            collapse()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var dy = 0f
        when (ev.actionMasked) {
            // Ending a gesture cancels any drag in progress and hands the event to the children.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragHelper.cancel()
                return false
            }
            MotionEvent.ACTION_DOWN -> {
                touchStartY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                dy = Math.abs(ev.y - touchStartY)
            }
        }
        // Steals the gesture when the helper wants it, or when it lies inside the visible target
        // and has moved more than 30 px vertically from the down point.
        return dragHelper.shouldInterceptTouchEvent(ev) ||
                isPointInTarget(ev.x.toInt(), ev.y.toInt()) && dy > SWIPE_DISTANCE_THRESHOLD
    }

    fun isPointInTarget(x: Int, y: Int): Boolean {
        return targetView?.let { target ->
            val scaledLeftTopPadding = (target.measuredHeight - target.measuredHeight * target.scaleY).toInt()
            x in left until right && y in targetTop + scaledLeftTopPadding until targetTop + target.measuredHeight
        } ?: false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the helper, but true is returned only inside the visible target, so
        // touches elsewhere fall through.
        dragHelper.processTouchEvent(event)
        val y = event.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> touchStartY = y
        }

        return isPointInTarget(event.x.toInt(), y.toInt())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val target = targetView ?: return

        // Recomputed on each layout, so the range follows size changes.
        dragRange = height - target.height

        // The controls occupy a popup-height band aligned to the target's bottom edge.
        val contentTop = targetTop + target.measuredHeight - popupVideoHeight
        // Starts the controls where the scaled video ends, e.g. 1080 * 0.333 = 360.
        val scaledLeftPadding = (target.measuredWidth * target.scaleX).toInt()

        // Overrides the ConstraintLayout position so the target follows the drag offset.
        target.layout(0, targetTop, right, targetTop + target.measuredHeight)
        contentView?.layout(scaledLeftPadding, contentTop, right, targetTop + target.measuredHeight)
        // The extra view fills the space below the target.
        extraView?.layout(0, targetTop + target.measuredHeight, right, targetTop + bottom)

    }

    /**
     * 팝업 화면(offset 1)으로 전환한다.
     */
    fun expand(): Boolean {
        return animateToOffset(1f)
    }

    /**
     * 기본 화면(offset 0)으로 전환한다.
     */
    fun collapse(): Boolean {
        return animateToOffset(0f)
    }

    fun animateToOffset(offset: Float): Boolean {
        val target = targetView ?: return false

        // Converts the offset to a pixel top, e.g. paddingTop 0, dragRange 1200 and offset 1 give
        // 1200.
        val top = (paddingTop + dragRange * offset).toInt()
        // The mode is updated before the slide starts, so it reflects the destination even while
        // moving.
        isPopupMode = offset == 1f

        // When the target already sits at the destination, no slide is started and false is
        // returned.
        return if (dragHelper.smoothSlideViewTo(target, target.left, top)) {
            ViewCompat.postInvalidateOnAnimation(this)
            true
        } else {
            false
        }
    }

    /**
     * Inflated children receive the popup LayoutParams, which is how the three flags reach
     * onFinishInflate.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): ConstraintLayout.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return ConstraintLayout.LayoutParams(p)
    }

    /**
     * PopupLayout에 들어가는 자식에는 layout_prismplayer_popup_target=true 를 주어야 하고 하나이어야 한다.
     */
    class LayoutParams : ConstraintLayout.LayoutParams {
        /**
         * Flags marking the dragged video, the popup controls and the area below the video.
         */
        var popupTarget = false
        var popupContent = false
        var popupExtra = false

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            c.obtainStyledAttributes(attrs, R.styleable.PopupLayout_Layout).run {
                popupTarget = getBoolean(R.styleable.PopupLayout_Layout_layout_prismplayer_popup_target, false)
                popupContent = getBoolean(R.styleable.PopupLayout_Layout_layout_prismplayer_popup_content, false)
                popupExtra = getBoolean(R.styleable.PopupLayout_Layout_layout_prismplayer_popup_extra, false)
                recycle()
            }
        }

        constructor(width: Int, height: Int) : super(width, height)

        /**
         * Copies the popup flags along with the base constraint parameters.
         */
        constructor(source: LayoutParams) : super(source) {
            popupTarget = source.popupTarget
            popupContent = source.popupContent
            popupExtra = source.popupExtra
        }

        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    companion object {
        /**
         * Minimum vertical travel in pixels before a touch on the target is intercepted.
         */
        private const val SWIPE_DISTANCE_THRESHOLD = 30
        const val DEFAULT_CHANGE_THRESHOLD = 0.1f
        const val DEFAULT_MIN_SCALE = 0.4f
    }
}
