/*
 * Draws a custom horizontal scrollbar along the bottom of a HorizontalScrollView and keeps the
 * platform scrollbar turned off. The thumb length is the bar width split evenly by the number of
 * items in the single content child. onMeasure measures that child and checks whether it is wider
 * than the parent minus padding. If it is, onMeasure adds height for the bar and sets a 10dp
 * bottom margin, then reports the result to onScrollbarStateChanged. dispatchDraw paints the
 * children first, then the track and the thumb, both placed above that bottom margin.
 */
package com.navercorp.android.fennonia.commons.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.logPass

/**
 * 썸네일 도형을 항목 갯수에 따라 균등한 길이로 표기하는 HorizontalScrollView
 *
 * hasOverflow: 컴포넌트의 너비를 컨텐츠가 넘었을 때
 */
open class EvenThumbHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * One Paint is shared by drawTrack and drawThumb, and each sets its own color right before
     * drawing.
     */
    private val paint: Paint = Paint()

    /**
     * ScrollBar 썸네일 색상
     */
    var thumbColor: Int

    /**
     * ScrollBar 몸체 색상
     */
    var trackColor: Int

    /**
     * 설정 높이
     */
    private val scrollbarHeight: Int

    /**
     * 스크롤바 위쪽 간격
     */
    private val scrollbarMarginTop: Int

    /**
     * 스크롤바 왼쪽 간격
     */
    private val scrollbarMarginLeft: Int

    /**
     * 스크롤바 오른쪽 간격
     */
    private val scrollbarMarginRight: Int

    /**
     * 스크롤바 사용 여부
     */
    private var scrollBarEnabled: Boolean

    init {
        // Styled attributes are read once with no default style; scrollbarHeight defaults to 0, so
        // without the attribute the bar has no height, while the top margin defaults to 10dp.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvenThumbHorizontalScrollView, 0, 0)
        thumbColor =
            typedArray.getColor(R.styleable.EvenThumbHorizontalScrollView_thumbColor, Color.WHITE)
        trackColor =
            typedArray.getColor(R.styleable.EvenThumbHorizontalScrollView_trackColor, Color.BLACK)
        scrollbarHeight =
            typedArray.getDimensionPixelSize(R.styleable.EvenThumbHorizontalScrollView_scrollbarHeight, 0)
        scrollbarMarginTop =
            typedArray.getDimensionPixelSize(R.styleable.EvenThumbHorizontalScrollView_scrollbarMarginTop, DimensionUtils.dpToPx(10))
        scrollbarMarginLeft =
            typedArray.getDimensionPixelSize(R.styleable.EvenThumbHorizontalScrollView_scrollbarMarginLeft, 0)
        scrollbarMarginRight =
            typedArray.getDimensionPixelSize(R.styleable.EvenThumbHorizontalScrollView_scrollbarMarginRight, 0)

        this.scrollBarEnabled = true
        // Recycled after the last read; the typed array must not be used after this.
        typedArray.recycle()
    }

    private fun drawScrollbar(canvas: Canvas) {
        // Track first, thumb second, so the thumb is painted over the track.
        if (shouldDrawScrollbar()) {
            drawTrack(canvas)
            drawThumb(canvas)
        }
    }

    private fun drawThumb(canvas: Canvas) {
        paint.color = thumbColor

        // Determine the length and horizontal position of the scrollbar's thumb
        // and draw it on the canvas.
        val view = getChildAt(0)
        // Uses the content child's item count, but never less than 2; a non-ViewGroup child counts
        // as 2, so five items give a fifth-width thumb and one item gives a half-width thumb.
        val childCount = view.let { if (it is ViewGroup) 2.coerceAtLeast(it.childCount) else 2 }
        val scrollBarWidth = measuredWidth - scrollbarMarginLeft - scrollbarMarginRight
        // Integer division, e.g. 1000px of bar over 4 items gives a 250px thumb.
        val thumbLength = scrollBarWidth / childCount
        // Maps the scroll offset linearly onto the free bar space, then adds the scroll offset
        // because the canvas is in scrolled content coordinates. Example: bar 1000, thumb 250,
        // range+paddingRight-extent 1500, offset 750 gives 750/1500*750 = 375 from the left edge,
        // or 1125 in content space. shouldDrawScrollbar keeps range above extent, so the divisor
        // stays positive unless paddingRight is negative.
        val thumbOffset = (scrollBarWidth - thumbLength).toFloat() /
                (computeHorizontalScrollRange() + paddingRight - computeHorizontalScrollExtent()) *
                computeHorizontalScrollOffset() +
                scrollbarMarginLeft + computeHorizontalScrollOffset()

        // The bottom margin set in onMeasure is counted inside this view's measured height, so the
        // bar is lifted by it.
        val bottomMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        canvas.drawRect(
            thumbOffset,
            (measuredHeight - scrollbarHeight - bottomMargin).toFloat(),
            thumbOffset + thumbLength,
            (measuredHeight - bottomMargin).toFloat(),
            paint
        )
    }

    private fun drawTrack(canvas: Canvas) {
        paint.color = trackColor
        val bottomMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // Starts at the scroll offset so the track stays fixed in the viewport while content
        // scrolls; the right edge works out to offset + measuredWidth - scrollbarMarginRight.
        canvas.drawRect(
            (computeHorizontalScrollOffset() + scrollbarMarginLeft).toFloat(),
            (measuredHeight - scrollbarHeight - bottomMargin).toFloat(),
            (computeHorizontalScrollOffset() + scrollbarMarginLeft + measuredWidth - scrollbarMarginLeft - scrollbarMarginRight).toFloat(),
            (measuredHeight - bottomMargin).toFloat(),
            paint
        )
    }

    private fun shouldDrawScrollbar(): Boolean {
        // True only while enabled and the content is wider than the visible extent.
        return scrollBarEnabled && computeHorizontalScrollExtent() < computeHorizontalScrollRange()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so the bar lies on top of them.
        super.dispatchDraw(canvas)
        drawScrollbar(canvas)
    }

    /**
     * 스크롤 기능 여부에 따라 호출
     */
    protected open fun onScrollbarStateChanged(scrollEnabled: Boolean, sidePadding: Int) {
        // 상속 클래스에서 해당 메소드를 override하여 사용한다.
        logPass()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Requires a child at index 0 and measures it with this view's own specs, unchanged.
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec)

        val childHeight = getChildAt(0).measuredHeight
        // Overflow is judged against the parent's current measured width minus this view's
        // padding, not against this view's width spec.
        val colorView = parent as ViewGroup
        val availableWidth = colorView.measuredWidth - (paddingLeft + paddingRight)

        val hasOverflow = getChildAt(0).measuredWidth > availableWidth

        // HorizontalScrollView미만의 span인 경우, 본래 높이
        var newHeight = if (hasOverflow) {
            // Example: child 200px, top margin 30px, bar 12px gives 242px before padding and
            // margins.
            childHeight.plus(scrollbarMarginTop).plus(scrollbarHeight)
        } else {
            childHeight
        }
        newHeight = newHeight.plus(paddingTop).plus(paddingBottom)

        // ScrollView의 layoutParams 참조, HorizontalScrollView span일 때와 Root CD의 span이 다를 경우, 최외곽 마진 값에 따른 Thumb 위치 변경
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            layoutParams.bottomMargin = if (hasOverflow) {
                // Changed during measure and read at draw time by drawTrack and drawThumb.
                DimensionUtils.dpToPx(10)
            } else {
                0
            }

            // Both margins are counted into this view's own measured height.
            newHeight += layoutParams.topMargin
            newHeight += layoutParams.bottomMargin
        }

        setMeasuredDimension(widthMeasureSpec, newHeight)
        // sidePadding is half the leftover width: available 1000 and child 600 give 200, while an
        // overflowing 1200 child gives -100.
        onScrollbarStateChanged(hasOverflow, availableWidth.minus(getChildAt(0).measuredWidth).div(2))
    }

    /**
     * 스크롤 기능 여부 별도 처리
     */
    override fun setHorizontalScrollBarEnabled(horizontalScrollBarEnabled: Boolean) {
        // The platform scrollbar stays off in every case; the argument only toggles the custom
        // bar.
        super.setHorizontalScrollBarEnabled(false)
        scrollBarEnabled = horizontalScrollBarEnabled
    }
}
