/*
 * Turns a table component into per-cell display data and writes that data back. allCells maps
 * every row's cells to Cell records holding width ratios and spannable text. onCreated forces that
 * mapping and replaces each cell's value with paragraphs rebuilt from its spannable. The table
 * view is kept only through a SoftReference set by setView.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import app.document.component.TableComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.fennonia.core.customspec.SEConfigs
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.view.tableview.SETableView
import com.navercorp.fennonia.core.customspec.SECustomSpecs
import java.lang.ref.SoftReference

abstract class SETableViewModel(
    key: EditorKey,
    model: TableComponent,
) : SEBaseViewModel<TableComponent>(key, model) {

    val enabled = androidx.databinding.ObservableBoolean(true)

    abstract val isSelectable: Boolean
    abstract val isClickable: Boolean
    abstract val configs: SEConfigs
    abstract val textStyle: SECustomSpecs

    val rowCount: Int
        get() = component.rows.size

    /**
     * Built once on first access, so later changes to the rows are not reflected here.
     */
    val allCells: List<List<Cell>> by lazy {
        model.rows.mapIndexed { rowIndex, row ->
            val totalRowWidth = row.cells.sumOf { it.width }
            row.cells.mapIndexed { columnIndex, cell ->
                val spanColumns = cell.colSpan
                val spanRows = cell.rowSpan
                // The divisor never drops below 100: cells of width 30 and 40 give ratios 0.3 and
                // 0.4, leaving the row unfilled, while row sums of 100 or more give ratios that
                // add up to 1.
                val targetWidth = totalRowWidth.coerceAtLeast(100.0)
                val widthRatioValue = cell.width / targetWidth
                val heightValue = cell.height
                val backgroundTint = cell.backgroundColor
                val spannableText =
                    cell.value.toSpannableWithSpecs(ctype, textStyle, configs, isClickable, isSelectable)

                Cell(spanColumns, spanRows, widthRatioValue, heightValue, backgroundTint, spannableText, rowIndex, columnIndex)
            }
        }
    }

    open val fixedWidth: Float? = null

    fun getCellCount(rowIndex: Int): Int = component.rows[rowIndex].cells.size
    val columnCount: Int
        get() = component.columnCount

    /**
     * Uses the component's columnCount, not each row's cell count; for example, 20 rows by 21
     * columns is 420, which is over 400.
     */
    val isOversized: Boolean
        get() = rowCount * columnCount > MAX_CELL_COUNT

    /**
     * Cells whose spannable is null get a null value.
     */
    override fun onCreated() {
        allCells.forEachIndexed { rowIndex, rowCells ->
            rowCells.forEachIndexed { cellIndex, cell ->
                component.rows[rowIndex].cells[cellIndex].value =
                    cell.textSpannable?.toParagraphs()
            }
        }
    }

    private var viewRef: SoftReference<SETableView>? = null

    /**
     * Checks only that a reference was set, so this stays true after the referenced view is
     * collected and view returns null.
     */
    val hasView: Boolean get() = viewRef != null

    val view: SETableView?
        get() = viewRef?.get()

    fun setView(view: SETableView) {
        viewRef = SoftReference(view)
    }

    /**
     * 테이블 셀 데이터 모델
     *
     * @property colSpan 가로 셀 병합 개수
     * @property rowSpan 세로 셀 병합 개수
     * @property widthRatio 행 전체 너비 대비 셀 너비 비율
     * @property height 셀 높이
     * @property backgroundColor 셀 배경 색상
     * @property textSpannable 셀에 표시될 텍스트
     * @property row, column 셀의 행 위치와 행 안의 순서 ("row:column" 키)
     */
    data class Cell(
        val colSpan: Int,
        val rowSpan: Int,
        val widthRatio: Double,
        var height: Double,
        var backgroundColor: String?,
        var textSpannable: Spannable?,
        val row: Int = 0,
        val column: Int = 0,
    )

    companion object {
        const val MAX_CELL_COUNT = 400
    }
}
