package com.navercorp.fennonia.collab.base.data.selection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.LineBackgroundSpan
import android.text.style.UpdateAppearance
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.core.span.helpers.TextViewNeededSpanHelper.TextViewNeededSpan
import androidx.annotation.MainThread

/**
 * 유저 커서 시각화 [LineBackgroundSpan].
 *
 * @param label 유저 이름
 */
class RemoteUserLabelSpan(
    @ColorInt private val color: Int,
    private val label: String,
    @Dimension(unit = Dimension.DP) private val textSize: Float = 14F,
) : Selectable, LineBackgroundSpan, UpdateAppearance, TextViewNeededSpan {

    /**
     * Both are set from outside; while textView is null, drawBackground draws nothing.
     */
    override var context: Context? = null

    private var textView: TextView? = null
    override var view: TextView?
        get() = textView
        set(view) {
            this.textView = view
        }

    private var collapsed = false

    fun isCollapsed() = collapsed
    fun setCollapsed(collapsed: Boolean) {
        this.collapsed = collapsed
    }

    private val paint: Paint = Paint()

    /**
     * 레이아웃이 바뀌면 [update] 수행.
     */
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) = update()

    /**
     * Draw the line background.
     *
     * @param canvas Canvas to draw on.
     * @param p The paint that has the span styles applied.
     * @param left The minimum left position the text is to be drawn at.  This is the left margin.
     * @param right The maximum right position the text is to be drawn at.
     *        This is the right margin.
     * @param top The top of the line.
     * @param baseline The baseline of the text.
     * @param bottom The bottom of the line.
     * @param text The current text.  Do not modify.
     * @param start The start offset of the line in the text.
     * @param end The end offset of the line in the text.  May include a line separator.
     * @param lineNumber The index of the line.
     */
    override fun drawBackground(
        canvas: Canvas,
        p: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int,
    ) {
        // Any exception while drawing is caught, so a bad offset or cast only skips this label for
        // the frame.
        runCatching {
            val view = this.view ?: return
            val layout = view.layout ?: return
            val spanned = view.text as Spanned
            val spanStart = spanned.getSpanStart(this) // textView.getText().getSpanStart(this)
            var spanEnd = spanned.getSpanEnd(this) // textView.getText().getSpanEnd(this)
            // When collapsed and the span is longer than one character, only the line ending at
            // the span end draws the label.
            if (collapsed && spanEnd - spanStart > 1 && spanEnd != end) return
            // A collapsed span at offset 0 anchors the label at the start of the text.
            spanEnd = if (collapsed && spanStart == 0) 0 else spanEnd
            // If the span ends at this line's end and another line follows, use the next line's
            // top and baseline, the line getPrimaryHorizontal uses for that offset.
            val (nextBaseline, nextTop) = when {
                end == spanEnd && layout.lineCount - 1 > lineNumber -> layout.getLineBaseline(lineNumber + 1) to layout.getLineTop(
                    lineNumber + 1
                )

                else -> null to null
            }

            // Layout x shifted by the left margin.
            val x = layout.getPrimaryHorizontal(spanEnd) + left
            val spanTopY = nextTop ?: top
            // The bar reaches just below the baseline of the anchored line.
            val spanBottomY = (nextBaseline ?: baseline) + p.descent()

            // Copy the line paint so changes below never alter p.
            paint.set(p)
            // Label text is 60% of textSize; 14dp gives 8.4dp.
            paint.textSize = DimensionUtils.dpToPx(textSize * 0.6).toFloat()
            paint.typeface = Typeface.DEFAULT
            paint.color = getComponentIndex()
            // Ascent is negative, so negating it and adding descent gives the full glyph height.
            val textHeight = -paint.fontMetrics.ascent + paint.fontMetrics.descent
            // The label box sits above the line: its bottom starts at the line top.
            var backgroundBottom = spanTopY.toFloat()

            text.getOrNull(spanEnd)?.let {
                if (it == '\uFFFC') { // NOTE: object replacement character 만난 경우 렌더링을 높여야 네모 맞춤.
                    backgroundBottom += paint.ascent() / 2
                }
            }

            if (backgroundBottom - textHeight < 0F) { // NOTE: 위쪽 밖으로 넘치는 경우 +descent 해주기
                backgroundBottom += paint.descent()
            }

            val backgroundTop = backgroundBottom - textHeight

            // paint 각종 치수 할당 이후 textWidth 측정할 수 있음.
            var backgroundLeft = x.toFloat()
            val textWidth = paint.measureText(label)
            var backgroundRight = backgroundLeft + textWidth
            // Flip to the left only when there is room; e.g. x = 500, width 60, right = 520 gives
            // a box from 440 to 500.
            if (backgroundRight > right && backgroundLeft >= textWidth) {
                // 오른쪽 밖으로 넘치는 경우 우측 정렬 (왼쪽 공간이 모자라면 그대로 둠)
                backgroundLeft -= textWidth
                backgroundRight = x // mostRight; 너비 안 바꾸고 좌/우 치우치기 만 함
            }

            /**
             * 배경 상자
             */
            canvas.drawRect(backgroundLeft, backgroundTop, backgroundRight, backgroundBottom, paint)

            /**
             * 이름표 바
             */
            paint.strokeWidth = DimensionUtils.dpToPx(1).toFloat()
            // A 1dp vertical bar from below the anchored line up to the box top.
            canvas.drawLine(x.toFloat(), spanBottomY, x.toFloat(), backgroundTop, paint)

            /**
             * 이름표 글자
             */
            paint.color = Color.WHITE
            // Baseline raised by descent so descenders stay inside the box.
            canvas.drawText(label, backgroundLeft, backgroundBottom - paint.descent(), paint)
        }
    }

    /**
     * 각 색 할당
     *
     * @see RemoteUserColor.toColor
     */
    override fun getComponentIndex() = color

    @MainThread
    override fun onDestroy(owner: LifecycleOwner) = super.onDestroy(owner)

    @MainThread
    override fun detach() = super.detach()

    @MainThread
    override fun attach(view: TextView) = super.attach(view)

    override fun update() = super.update()

    @InternalSeApi
    fun warmUp() = Unit
}
