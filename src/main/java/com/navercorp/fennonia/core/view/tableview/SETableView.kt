/*
 * Draws a table as a GridLayout whose grid color shows through as cell borders. The view is padded
 * by one border width, and each cell gets half a border as margin on every side, so neighboring
 * cells sit one full border apart over the colored background. createCellParams builds a cell's
 * grid position and pixel width, and wrapInCell then puts the text in a frame and adds it to this
 * grid. Sizes come from dimension resources and are cached lazily on first use.
 */
package com.navercorp.fennonia.core.view.tableview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import com.navercorp.fennonia.core.ResourceIds
import androidx.core.content.ContextCompat
import kotlin.math.ceil

/**
 * 표 뷰 클래스
 *
 */
abstract class SETableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {
    val cellHorizontalPadding by lazy {
        context.resources.getDimension(ResourceIds.dimen.se_table_cell_padding_horizontal).toInt()
    }
    val cellVerticalPadding by lazy {
        context.resources.getDimension(ResourceIds.dimen.se_table_cell_padding_vertical).toInt()
    }
    /**
     * Kept at 2 px or more so halfCellBorderWidth is at least 1 and every cell margin is non-zero.
     */
    private val cellBorderWidth by lazy {
        context.resources.getDimension(ResourceIds.dimen.se_table_cell_border_width).toInt()
            .coerceAtLeast(2)
    }
    private val halfCellBorderWidth by lazy { cellBorderWidth / 2 }
    /**
     * Example: a column width of 100 with a border of 2 over three columns gives (100-2)*3-4 =
     * 290. columnCount is read only on first access, so later changes to it do not change this
     * value.
     */
    private val tableWidth by lazy {
        (TableColumnWidthCalculator.INSTANCE.calculateColumnWidth(
            context, columnCount
        ) - cellBorderWidth) * columnCount - cellBorderWidth * 2
    }

    companion object {
        const val DEFAULT_TEXT_SIZE: Float = 14.0f
    }

    abstract fun createCellTextView(): TextView

    /**
     * Runs after the lazy fields above are declared, so initStyle can resolve cellBorderWidth
     * here.
     */
    init {
        initStyle()
    }

    fun wrapInCell(view: TextView, params: GridLayout.LayoutParams): FrameLayout {
        return FrameLayout(context).also {
            val frameLayoutParams = FrameLayout.LayoutParams(params.width, FrameLayout.LayoutParams.MATCH_PARENT)
            // A cell is never narrower than 1.5 text sizes: 14 px text gives ceil(21.0) = 21 px.
            // When that minimum is forced, the text padding is also dropped so the glyph still
            // fits.
            val minWidth = ceil(view.textSize * 1.5).toInt()
            if (frameLayoutParams.width < minWidth) {
                frameLayoutParams.width = minWidth
                view.setPadding(0, 0, 0, 0)
            }
            it.addView(view, frameLayoutParams)
            // The frame, not the text view, becomes the grid child, so the grid params decide its
            // position and span.
            addView(it, params)
        }
    }

    fun createCellParams(
        rowIndex: Int, columnIndex: Int, rowSpan: Int, columnSpan: Int, widthWeight: Double
    ): LayoutParams {
        // GridLayoutParams 설정
        val rowSpec = spec(rowIndex, rowSpan)
        val columnSpec = spec(columnIndex, columnSpan)
        return LayoutParams(rowSpec, columnSpec).apply {
            setGravity(Gravity.FILL)
            setMargins(
                halfCellBorderWidth,
                halfCellBorderWidth,
                halfCellBorderWidth,
                halfCellBorderWidth
            )
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The weight is a share of tableWidth, less one border for the two half-border
            // margins. For example, 0.5 of 290 gives 145-2 = 143.
            width = (widthWeight * tableWidth).toInt() - cellBorderWidth
        }
    }

    fun initStyle() {
        orientation = HORIZONTAL
        setBackgroundColor(
            ContextCompat.getColor(context, ResourceIds.color.se_table_grid_color)
        )
        setPadding(cellBorderWidth, cellBorderWidth, cellBorderWidth, cellBorderWidth)
    }
}
