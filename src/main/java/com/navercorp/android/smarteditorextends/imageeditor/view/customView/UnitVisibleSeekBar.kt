package com.navercorp.android.smarteditorextends.imageeditor.view.customView

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import com.navercorp.android.smarteditorextends.imageeditor.R
import kotlin.math.roundToInt
import app.editor.util.DisplayUtils
import app.gl3.RangeSeekBar

/**
 * Seekbar에 단위 표시를 보여주는 커스텀 SeekBar.
 */
class UnitVisibleSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.seekBarStyle) :
    RangeSeekBar(context, attrs, defStyleAttr) {
    /**
     * 단위를 그리기 위한 기본 Paint Instance
     */
    private val paint = Paint()

    /**
     * 단위표시를 보여줄건지 확인하기 위한 Flag Boolean 값
     */
    private var unitVisibility = false

    /**
     * 단위를 보여줄 Circle Size
     */
    private var unitCircleSize = 0f

    /**
     * 단위를 보여줄 Circle Color
     */
    private var unitColor = 0

    /**
     * 단위 갯수
     */
    private var unitCount = 0

    /**
     * unitCount is max + 1, refreshed on each draw. For example, max 4 gives 5 dots for steps 0 to 4.
     */
    init {
        //기본 속성값 받기
        context.obtainStyledAttributes(
            attrs,  //속성값
            R.styleable.UnitVisibleSeekBar  //속성 리스트
        ).withTypedArray(
            { obtainStyledAttributes ->
                unitVisibility = obtainStyledAttributes.getBoolean(R.styleable.UnitVisibleSeekBar_unitVisibility, true)
                // The default diameter is 3dp converted to pixels.
                unitCircleSize = obtainStyledAttributes.getFloat(
                    R.styleable.UnitVisibleSeekBar_unitCircleSize,
                    DisplayUtils.dpToPx(DEFAULT_CIRCLE_SIZE).toFloat()
                )
                unitColor = obtainStyledAttributes.getInt(R.styleable.UnitVisibleSeekBar_unitColor, Color.WHITE)
            }
        )

        //단위갯수 (0시작이므로 보여줄 길이는 max/+1 길이이다.)
        unitCount = max + 1
    }

    /**
     * TypedArray를 사용한 뒤 recycle 한다.
     */
    private fun TypedArray.withTypedArray(block: (TypedArray) -> Unit) {
        block(this)
        // The TypedArray is recycled after the block and must not be used afterwards.
        this.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //단위 표시를 보여줄건지 아닌지
        if (unitVisibility) {
            //원 크기
            val circleRadius = unitCircleSize / 2.0f
            // This is the vertical centre of the padded content area.
            val circleY = paddingTop + (height - paddingTop - paddingBottom) / 2.0f
            unitCount = max + 1

            //단위 갯수 만큼 그려준다.
            for (seekBarIndex in 0 until unitCount) {
                // For example, with paddingLeft 20, seekbarWidth 400 and max 4, index 2 is drawn
                // at 20 + 400 × 0.5 = 220.
                val circleX = paddingLeft + seekbarWidth * (seekBarIndex / max.toFloat())
                paint.setColor(unitColor)
                canvas.drawCircle(circleX, circleY, circleRadius, paint)
            }
        }
    }

    /**
     * SeekBar 에서 Step단위로 이동시키기 위함.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val stepWidth = seekbarWidth / max

        //Step단위로 나눴을때 몇단계 위치인지 체크!
        val currentStep = ((event.getX() - paddingLeft) / stepWidth).roundToInt().toFloat()

        //현재 Step단계 따라 그 위치로 이동
        val widthFixed = (currentStep * stepWidth) + paddingLeft
        // The incoming event is changed in place. Its x is rounded to a whole pixel before super
        // handles it.
        event.setLocation(widthFixed.roundToInt().toFloat(), event.getY())
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * 기본 unitCircle 사이즈
         */
        private const val DEFAULT_CIRCLE_SIZE = 3f
    }
}
