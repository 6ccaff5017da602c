/*
 * Draws a custom seek bar track on the canvas and leaves only the thumb to the base class. onDraw
 * picks the layers from two XML flags: hasDivision adds tick marks and startInMiddle fills from
 * the centre instead of from the left. The colours come from styled attributes with fallbacks, and
 * each layer swaps to a dimmed or transparent colour while the view is disabled. All draw helpers
 * reuse one Paint and one Rect, so each layer sets its colour before drawing.
 */
package com.navercorp.cineditor.common.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.util.ThemeColorUtil
import extension.getColorCompat
import extension.getDrawableCompat

class CineditorSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * Keeps views found by findCachedView, keyed by id; only clearViews empties it.
     */
    private var viewCache = mutableMapOf<Int, View>()

    private val paint = Paint()
    private val trackRect = Rect()

    private val divisionHeight: Float
    private val divisionWidth: Float

    private val progressHeight: Int

    private val midDivisionHeight: Float

    /**
     * Used as the fill colour when disabled, so the progress part vanishes and only the dimmed
     * track stays.
     */
    private var transparentColor: Int
    private var hasDivision: Boolean
    private var startInMiddle: Boolean
    private var progressColor: Int
    private var dimmedColor: Int
    private var progressBgColor: Int

    /**
     * Dimensions come from resources and cannot be set from XML; the flags and colours come from
     * the CineditorSeekbar styleable and fall back to defaults when unset.
     */
    init {
        divisionHeight = context.resources.getDimension(R.dimen.cineditor_seekbar_division_height)
        divisionWidth = context.resources.getDimension(R.dimen.cineditor_seekbar_division_width)
        progressHeight = context.resources.getDimension(R.dimen.cineditor_seekbar_progress_height).toInt()
        midDivisionHeight =
            context.resources.getDimension(R.dimen.cineditor_seekbar_mid_division_height)
        transparentColor = context.getColorCompat(R.color.transparent)

        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CineditorSeekbar)
        hasDivision = array.getBoolean(R.styleable.CineditorSeekbar_hasDivision, false)
        startInMiddle = array.getBoolean(R.styleable.CineditorSeekbar_startInMiddle, false)
        progressColor = array.getColor(
            R.styleable.CineditorSeekbar_progressColor,
            ThemeColorUtil.getKeyColor(context)
        )
        dimmedColor = array.getColor(
            R.styleable.CineditorSeekbar_dimmedColor,
            context.getColorCompat(R.color.color_ffffff_opa10)
        )
        progressBgColor = array.getColor(
            R.styleable.CineditorSeekbar_progressBgColor,
            context.getColorCompat(R.color.color_6e6e72)
        )
        // The TypedArray is recycled only after every attribute has been read, because reading
        // from it afterwards is not allowed.
        array.recycle()
        thumb = context.getDrawableCompat(R.drawable.cineditor_rect_seekbar_thumb)
        // With no background, only the track drawn in onDraw and the thumb are visible.
        background = null
    }

    /**
     * Centre of the padded track: width 200 with padding 10 on each side gives (10 + 200 - 10) / 2
     * = 100.
     */
    private val middleX get() = (paddingStart + width - paddingEnd) / 2

    private val realWidth
        get() = width - paddingStart - paddingEnd

    /**
     * Integer halving centres the bar vertically: height 40 and progressHeight 4 give rows 18 to
     * 22; an odd progressHeight of 5 still gives a bar only 4 pixels high.
     */
    private val startY get() = height / 2 - progressHeight / 2

    private val stopY get() = height / 2 + progressHeight / 2

    fun clearViews() {
        this.viewCache.clear()
    }

    /**
     * Returns the cached view or looks it up with findViewById; only non-null results are stored,
     * so a miss is looked up again on the next call.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View?>(viewId)
            ?.also { view -> viewCache[viewId] = view }
    }

    fun drawBackground(canvas: Canvas) {
        trackRect.set(paddingStart, startY, width - paddingEnd, stopY)
        paint.color = if (isEnabled) progressBgColor else dimmedColor
        canvas.drawRect(trackRect, paint)
    }

    fun drawProgress(canvas: Canvas) {
        // Multiplying before dividing keeps integer precision: realWidth 180, progress 50 and max
        // 100 give a right edge of 180 * 50 / 100 + 10 = 100.
        trackRect.set(
            paddingStart,
            startY,
            realWidth * progress / max + paddingStart,
            stopY
        )
        paint.color = if (isEnabled) progressColor else transparentColor
        canvas.drawRect(trackRect, paint)
    }

    fun drawDivisions(canvas: Canvas) {
        // Spacing between ticks; the loop draws max + 1 lines, so max 4 over 180 pixels puts ticks
        // at 0, 45, 90, 135 and 180 past paddingStart.
        val widthPerDiv = (width - paddingStart - paddingEnd).toFloat() / max
        paint.color = if (isEnabled) progressBgColor else dimmedColor
        paint.strokeWidth = divisionWidth
        for (drawnProgress in 0..max) {
            val pivotX = drawnProgress * widthPerDiv + paddingStart
            val halfDivisionHeight = getDivisionHeight(drawnProgress) / 2
            canvas.drawLine(
                pivotX, (height / 2).toFloat() - halfDivisionHeight,
                pivotX, (height / 2).toFloat() + halfDivisionHeight,
                paint
            )
        }
    }

    fun drawMiddleProgress(canvas: Canvas) {
        val realWidth = this.realWidth
        val middle = this.middleX

        // Fills from the centre toward the thumb: with max 100, middle 100 and realWidth 180,
        // progress 75 fills 100 to 145 and progress 20 fills 46 to 100.
        if (progress > max / 2) {
            trackRect.set(
                middle, startY,
                middle + (progress - max / 2) * realWidth / max, stopY
            )
        } else {
            trackRect.set(
                middle - ((max / 2 - progress) * realWidth / max), startY,
                middle, stopY
            )
        }
        paint.color = if (isEnabled) progressColor else transparentColor
        canvas.drawRect(trackRect, paint)
    }

    /**
     * Only in centre mode does the tick at max / 2 get midDivisionHeight; every other tick uses
     * divisionHeight.
     */
    fun getDivisionHeight(drawnProgress: Int): Float {
        if (!startInMiddle) {
            return divisionHeight
        }
        return if (drawnProgress == max / 2) {
            midDivisionHeight
        } else {
            divisionHeight
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // The order sets the layering: ticks first, the track over them, then the fill.
        if (hasDivision) {
            drawDivisions(canvas)
        }
        drawBackground(canvas)
        if (startInMiddle) {
            drawMiddleProgress(canvas)
        } else {
            drawProgress(canvas)
        }
        // The base class draws last, so the thumb sits on top of the custom layers.
        super.onDraw(canvas)
    }
}
