/*
 * Hosts draggable tag pins over an image: each pin is an image view placed by left/top margins and
 * bound to an ImageTag whose tagX/tagY hold the pin's center as 0..1 fractions of this layout's
 * size. setImageTagPins defers to setImageTagPinsInternal, which diffs the pin views against the
 * new tags by UUID, and bindPin turns each tag's fractions into clamped margins. A pin's touch
 * listener selects it on down, drags it once movement passes the tap slop, and reports the new
 * center fractions on up. Taps on empty layout area go through a GestureDetector. One cached half
 * pin size and cached drag ranges are shared by every pin.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.R as ResourceIds
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Image Tag Point layout
 */
class ImageTagPinLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    View.OnTouchListener {

    /**
     * 클릭 좌표를 통지받기 위한 이벤트 리스너
     */
    fun interface PinClickListener {
        /**
         * Coordinates are percentages (0..100) of this layout's width and height, unlike the 0..1
         * fractions PinMoveListener reports.
         */
        fun onPinClick(x: Double, y: Double)
    }

    /**
     * 특정 핀 선택 상태 변경을 통지받기 위한 이벤트 리스너
     */
    fun interface PinSelectListener {
        fun onPinSelected(imageTag: ImageTag)
    }

    /**
     * 특정 핀 위치 정보가 변경될 때 통지받기 위한 이벤트 리스너
     */
    fun interface PinMoveListener {
        /**
         * @param x 좌측을 0, 우측을 1로 환산한 핀 중심 좌표
         * @param y 상단을 0, 하단을 1로 환산한 핀 중심 좌표
         */
        fun onPinMoved(imageTag: ImageTag, x: Double, y: Double)
    }

    /**
     * 특정 포인트 영역을, 탭(선택) / 터치(이동) 중인 View에 대해,
     * 정보 업데이트 이벤트를 통지받기 위한 리스너
     */
    private inner class ChildTouchListener : OnTouchListener {
        /**
         * Touch-down position in the pin's own coordinates; null outside a gesture, which
         * isTapGesture treats as a tap.
         */
        private var downX: Float? = null
        private var downY: Float? = null

        /**
         * event.x is relative to the pin, so leftMargin + event.x is the finger's x in this
         * layout; subtracting half the pin width centers the pin under the finger. E.g. margin
         * 100, event.x 30, half width 20 gives 110, then clamped to getLeftRange.
         */
        private fun computeLeftPosition(view: View, event: MotionEvent): Int {
            val currentLeft = (view.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0

            return (currentLeft + event.x - measureHalfSize(view).width)
                .coerceIn(getLeftRange(view))
                .roundToInt()
        }

        /**
         * Same as computeLeftPosition on the vertical axis, using topMargin, event.y and
         * getTopRange.
         */
        private fun computeTopPosition(view: View, event: MotionEvent): Int {
            val currentTop = (view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0

            return (currentTop + event.y - measureHalfSize(view).height)
                .coerceIn(getTopRange(view))
                .roundToInt()
        }

        /**
         * down 좌표에서 이동 거리가 TAP_SLOP_PX 미만이면 탭으로 본다.
         */
        private fun isTapGesture(event: MotionEvent): Boolean {
            // Both axes must stay under TAP_SLOP_PX; a 5px move on either axis already counts as a
            // drag.
            val dx = downX
            val dy = downY
            return if (dx == null || dy == null) {
                true
            } else {
                val deltaX = abs(dx - event.x)
                val deltaY = abs(dy - event.y)
                deltaX < TAP_SLOP_PX && deltaY < TAP_SLOP_PX
            }
        }

        /**
         * Mutates the existing params and reassigns them so the view requests a new layout at the
         * new margins.
         */
        private fun moveView(view: View, event: MotionEvent) {
            val currentParams = (view.layoutParams as MarginLayoutParams)
            currentParams.leftMargin = computeLeftPosition(view, event)
            currentParams.topMargin = computeTopPosition(view, event)
            view.layoutParams = currentParams
        }

        /**
         * Converts the pin's top-left margin back to a center fraction: with leftMargin 110, half
         * width 20 and layout width 400, x = 130 / 400 = 0.325. Int plus Double divided by Int
         * stays a Double, so there is no integer truncation.
         */
        private fun notifyMoveEnd(view: View) {
            imageTagPinMoveListener?.run {
                val currentTag = view.tag as ImageTag
                val currentParams = (view.layoutParams as? MarginLayoutParams)
                val horizontalCenter = ((currentParams?.leftMargin ?: 0) + measureHalfSize(view).width) / layoutWidth
                val verticalCenter = ((currentParams?.topMargin ?: 0) + measureHalfSize(view).height) / layoutHeight
                onPinMoved(
                    imageTag = currentTag,
                    x = horizontalCenter,
                    y = verticalCenter,
                )
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Returning true on DOWN is what makes the pin receive the following MOVE and UP
            // events.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    // Selection is reported on every touch-down, whether the gesture ends up a tap
                    // or a drag.
                    imageTagPinSelectListener?.onPinSelected(view.tag as ImageTag)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Small jitter after down does not move the pin, so a tap leaves its position
                    // unchanged.
                    if (isTapGesture(event)) return true
                    moveView(view, event)
                }
                MotionEvent.ACTION_UP -> {
                    // Runs on every UP, so a plain tap also reports the pin's unchanged position.
                    notifyMoveEnd(view)
                    downX = null
                    downY = null
                }
            }
            return true
        }
    }

    var imageTagPinLayoutClickListener: PinClickListener? = null
    var imageTagPinSelectListener: PinSelectListener? = null
    var imageTagPinMoveListener: PinMoveListener? = null

    /**
     * Used as pin padding, which enlarges both the pin's touch area and its measured size, and
     * therefore the half size and drag ranges.
     */
    private val pinHorizontalBarrier: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.se_image_tag_pin_horizontal_barrier)
    }

    private val pinVerticalBarrier: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.se_image_tag_pin_vertical_barrier)
    }

    private val childOnTouchListener: ChildTouchListener by lazy {
        ChildTouchListener()
    }
    /**
     * Only pin views added through setImageTagPinsInternal are tracked here, and only these are
     * diffed, rebound or removed.
     */
    private val currentChildren: MutableList<View> by lazy {
        mutableListOf()
    }

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Pins consume their own touches, so only taps on empty layout area reach this
            // detector.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                notifyPinClick(e)
                return true
            }
        })
    }

    /**
     * Read live from the view, so these are 0 until the first layout pass.
     */
    private val layoutWidth: Int
        get() = width
    private val layoutHeight: Int
        get() = height

    /**
     * Measured once from whichever pin first asks and reused for all pins; onConfigurationChanged
     * does not clear it.
     */
    private var halfSize: SizeD? = null
    /**
     * Cached drag bounds for the pin's top-left corner; cleared only by the one-shot listener in
     * onConfigurationChanged.
     */
    private var horizontalRange: ClosedRange<Double>? = null
    private var verticalRange: ClosedRange<Double>? = null

    init {
        registerTouchListener()
    }

    /**
     * Example: pins for tags A and B, new list B' and C: A's view is removed, B's view is rebound
     * to B', and a view is created for C. Existing views are matched with find, so the first tag
     * with a matching UUID wins.
     */
    private fun setImageTagPinsInternal(imageTags: List<ImageTag>) {
        // 모두 지우고 다시 그리지 않고 최소 변경으로 처리한다.
        val remainingTags = mutableListOf<ImageTag>()
        val each = currentChildren.listIterator()
        while (each.hasNext()) {
            val currentChild = each.next()
            val foundTag = imageTags.find {
                // id 기준 업데이트
                it.hasSameTagUuid(currentChild.tag as ImageTag)
            }
            if (foundTag == null) {
                removeView(currentChild)
                each.remove()
            } else {
                remainingTags.add(foundTag)
                bindPin(currentChild, foundTag)
            }
        }

        // Only tags that matched no existing view get a new pin view; two new tags sharing a UUID
        // would each get one.
        imageTags.asSequence()
            .filter { tag ->
                remainingTags.none { it.hasSameTagUuid(tag) }
            }
            .map {
                createPinView(it)
            }
            .forEach {
                addView(it)
                currentChildren.add(it)
            }

        // 선택된 아이템 최상위로
        currentChildren.firstOrNull(View::isSelected)?.bringToFront()
    }

    /**
     * The new size is not known yet here, so ranges are recomputed after the next layout. The
     * listener removes itself on its first call.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // 다음 레이아웃 변경 시 한 번만 처리한다.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
            ) {
                v.removeOnLayoutChangeListener(this)
                // Pins are repositioned from their stored fractions, so they keep their relative
                // place after the size changes.
                horizontalRange = null
                verticalRange = null
                // 남은 children은, 새로운 크기기준에서, 위치를 다시 계산한다.
                currentChildren.forEach { view ->
                    bindPin(view, view.tag as ImageTag)
                }
            }
        })
    }

    /**
     * Always consumes the event so the detector receives the full sequence it needs to detect a
     * single tap.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }

    fun setImageTagPins(imageTags: List<ImageTag>) {
        // The pin margins depend on the layout size, and a range computed at size 0 would be
        // cached as 0..0.
        if (layoutWidth == 0 || layoutHeight == 0) {
            // requestLayout 으로 layout 을 다시 시도해버린다.
            requestLayout()
        }
        // post 블록에서 처리 지연함.
        post {
            setImageTagPinsInternal(imageTags)
        }
    }

    @Deprecated("do not call ImageTagPinLayout.setOnTouchListener")
    override fun setOnTouchListener(listener: OnTouchListener?) {
    }

    /**
     * Replaces the view's layout params on each call. All four sides are constrained to the parent
     * with bias 0, so the pin sits at the top-left corner and its margins act as absolute offsets.
     */
    private fun bindPin(view: View, imageTag: ImageTag) {
        view.tag = imageTag
        view.isSelected = imageTag.isSelected

        view.layoutParams = ConstraintLayout.LayoutParams(
            MarginLayoutParams.WRAP_CONTENT,
            MarginLayoutParams.WRAP_CONTENT,
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID

            horizontalBias = 0f
            verticalBias = 0f

            // These calls can write clamped coordinates back into the caller's ImageTag.
            this.leftMargin = computeLeftMargin(view, imageTag)
            this.topMargin = computeTopMargin(view, imageTag)
        }
    }

    private fun computeLeftMargin(view: View, imageTag: ImageTag): Int {
        // tagX 는 중심점 좌표이다.
        val horizontalCenter = layoutWidth * imageTag.tagX
        val left = horizontalCenter - measureHalfSize(view).width
        val bounded = left.coerceIn(getLeftRange(view))

        if (left != bounded) {
            // 범위를 벗어난 경우, 보정된 위치로 tagX 값을 갱신한다.
            imageTag.tagX = (bounded + measureHalfSize(view).width) / layoutWidth
        }
        return bounded.roundToInt()
    }

    /**
     * Same as computeLeftMargin on the vertical axis, clamping with getTopRange and rewriting
     * tagY.
     */
    private fun computeTopMargin(view: View, imageTag: ImageTag): Int {
        // tagY 는 중심점 좌표이다.
        val verticalCenter = layoutHeight * imageTag.tagY
        val top = verticalCenter - measureHalfSize(view).height
        val bounded = top.coerceIn(getTopRange(view))

        if (top != bounded) {
            // 범위를 벗어난 경우, 보정된 위치로 tagY 값을 갱신한다.
            imageTag.tagY = (bounded + measureHalfSize(view).height) / layoutHeight
        }
        return bounded.roundToInt()
    }

    private fun createPinView(imageTag: ImageTag): View =
        AppCompatImageView(context).apply {
            setPadding(
                pinHorizontalBarrier,
                pinVerticalBarrier,
                pinHorizontalBarrier,
                pinVerticalBarrier,
            )
            setImageResource(ResourceIds.drawable.tag_point)
            // All pins share one ChildTouchListener instance, so downX/downY belong to whichever
            // pin is currently being touched.
            setOnTouchListener(childOnTouchListener)
            bindPin(view = this, imageTag = imageTag)
        }

    private data class SizeD(val width: Double, val height: Double)

    private fun measureHalfSize(view: View): SizeD {
        if (halfSize == null) {
            // An UNSPECIFIED spec measures the pin at its natural size (drawable plus padding),
            // independent of the layout's current size.
            view.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            )
            halfSize = SizeD(
                view.measuredWidth / 2.0,
                view.measuredHeight / 2.0,
            )
        }

        return requireNotNull(halfSize)
    }

    /**
     * width 를 알고 있어야 하는 시점에 호출할 것.
     */
    private fun getLeftRange(view: View): ClosedRange<Double> {
        if (horizontalRange == null) {
            // The right bound is the layout width minus the full pin width, so the pin never
            // extends past the right edge. It is kept at 0 or more for layouts narrower than a
            // pin.
            val right = (layoutWidth - measureHalfSize(view).width * 2).coerceAtLeast(0.0)
            horizontalRange = 0.0..right
        }

        return requireNotNull(horizontalRange)
    }

    /**
     * height 를 알고 있어야 하는 시점에 호출할 것.
     */
    private fun getTopRange(view: View): ClosedRange<Double> {
        if (verticalRange == null) {
            // Same rule as getLeftRange: layout height minus the full pin height, floored at 0.
            val bottom = (layoutHeight - measureHalfSize(view).height * 2).coerceAtLeast(0.0)
            verticalRange = 0.0..bottom
        }

        return requireNotNull(verticalRange)
    }

    private fun notifyPinClick(e: MotionEvent) {
        // 좌 크기 0%, 우 크기 100%
        // 상 크기 0%, 하 크기 100%
        imageTagPinLayoutClickListener?.onPinClick(
            x = e.x / layoutWidth * 100.0,
            y = e.y / layoutHeight * 100.0,
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun registerTouchListener() {
        // setOnTouchListener 는 무시되도록 재정의되어 있으므로 super 로 등록한다.
        super.setOnTouchListener(this)
    }

    companion object {
        /**
         * Distance in raw pixels, not density-scaled, that a touch must move from its down point
         * before the pin starts to drag.
         */
        const val TAP_SLOP_PX = 5
    }
}
