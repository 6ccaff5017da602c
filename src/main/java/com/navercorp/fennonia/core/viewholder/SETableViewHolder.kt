/*
 * Lays out a table model as cell views inside a container, reusing the model's cached table view
 * when it has one. onBind rejects models with too many cells. Otherwise it builds a fresh table
 * from createTable and fills it row by row. An occupancy grid, allocatedCellMap, records which
 * absolute columns earlier row and column spans already cover, so each cell is placed at the next
 * free column of its row. Any exception during loading hides the table and is logged.
 */
package com.navercorp.fennonia.core.viewholder

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.view.tableview.SETableView
import com.navercorp.fennonia.core.viewmodel.SETableViewModel

abstract class SETableViewHolder(itemView: View) : SEBaseViewHolder<SETableViewModel>(itemView) {
    abstract fun getTableContainer(): FrameLayout

    /*
     * 테이블 셀에 보여줄 TextView 생성을 담당합니다.
     */
    abstract fun createColumnText(
        tableView: SETableView,
        cell: SETableViewModel.Cell
    ): TextView

    abstract fun createTable(): SETableView

    abstract fun getTooManyCells(): View

    /*
     * 셀 할당 맵을 초기화하고 새 테이블을 만든 뒤 모든 행을 바인딩합니다.
     */
    private fun bindTable() {
        val totalRowCount = viewModel.rowSize
        // The grid is rebuilt on every fresh bind with rowSize rows of columnSize columns, so
        // spans from a previous model never leak in.
        allocatedCellMap = Array(totalRowCount) { BooleanArray(viewModel.columnSize) }
        val table = createTable()
        replaceTable(table)
        bindRows()
    }

    private fun loadTable() {
        if (viewModel.isTableCached) {
            // The cached view is used as it is, without touching allocatedCellMap.
            replaceTable(viewModel.cachedTableView!!)
        } else {
            bindTable()
        }
        showTableView()
    }

    private fun replaceTable(tableView: SETableView) {
        // Clearing the container first keeps the new table at child 0, which the tableView getter
        // reads.
        getTableContainer().removeAllViews()
        getTableContainer().addView(tableView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ))
    }

    private fun showTableError() {
        viewModel.isTableVisible.set(false)
        tableView?.visibility = View.GONE
    }

    private fun showTableView() {
        viewModel.isTableVisible.set(true)
        tableView?.visibility = View.VISIBLE
    }

    private fun bindRows() {
        // If the container holds no table, no rows are bound.
        val tableView = this.tableView ?: return
        val totalRowCount = viewModel.rowSize
        for (i in 0..<totalRowCount) {
            bindColumns(tableView, i)
        }
    }

    // row와 column은 index로 들어와야 한다.
    private fun bindColumns(tableView: SETableView, row: Int) {
        val columnsSizeInRow = viewModel.getColumnSizeInRow(row)
        if (columnsSizeInRow <= 0) {
            return
        }

        var allocatedIndex = 0
        for (col in 0 until columnsSizeInRow) {
            // The search starts from the last placed index. The cell placed there is already
            // marked in the grid, so the search moves past it.
            allocatedIndex = getNotAllocatedIndex(row, allocatedIndex)
            // A result of -1 means spans from rows above fill the rest of this row, and the
            // remaining cells are skipped.
            if (allocatedIndex >= 0) {
                val cell = viewModel.getCell(row, col)
                val columnTextView = createTextFromCell(tableView, row, allocatedIndex, cell)
                // col is the cell's position in the model's row, not the absolute grid column it
                // was placed at.
                onTextCellBinded(columnTextView, row, col)
            }
        }
    }

    private fun getNotAllocatedIndex(row: Int, fromCol: Int): Int {
        val len = allocatedCellMap[row].size
        var col = fromCol
        while (col < len) {
            if (!allocatedCellMap[row][col]) {
                return col
            }
            col++
        }
        return -1
    }

    private fun createTextFromCell(
        tableView: SETableView,
        rowIndex: Int,
        absoluteColumnIndex: Int,
        cell: SETableViewModel.Cell,
    ): TextView {
        val params = tableView.createCellLayoutParams(rowIndex, absoluteColumnIndex, cell.rowSpan, cell.colSpan, cell.widthRatio)
        val columnTextView = createColumnText(tableView, cell)
        tableView.addCell(columnTextView, params)
        allocateSpansToMap(cell, rowIndex, absoluteColumnIndex)
        return columnTextView
    }

    /**
     * For example, a cell at row 0, column 0 with rowSpan 2 marks [0][0] and [1][0], so the first
     * cell of row 1 lands in column 1. A span past the grid throws, and onBind catches it.
     */
    private fun allocateSpansToMap(cell: SETableViewModel.Cell, rowIndex: Int, columnIndex: Int) {
        val rowSpan = cell.rowSpan
        val colSpan = cell.colSpan

        for (i in 0 until rowSpan) {
            for (j in 0 until colSpan) {
                allocatedCellMap[rowIndex + i][columnIndex + j] = true
            }
        }
    }

    fun TextView.setCellBackgroundColor(cell: SETableViewModel.Cell) {
        // A null or empty color falls back to the document background. Strings that
        // Color.parseColor cannot parse throw IllegalArgumentException.
        val colorString = if (cell.backgroundColor.isNullOrEmpty()) {
            ContextCompat.getColor(context, R.color.se_document_background)
        } else {
            Color.parseColor(cell.backgroundColor)
        }
        this.setBackgroundColor(colorString)
    }

    /**
     * This is only initialised by bindTable, so it is unset when the table comes from the cache.
     */
    private lateinit var allocatedCellMap: Array<BooleanArray>

    /**
     * This is null when the container is empty.
     */
    val tableView: SETableView?
        get() = getTableContainer().getChildAt(0) as SETableView?

    open fun onTextCellBinded(textView: TextView, row: Int, col: Int) {}

    override fun onBind(viewModel: SETableViewModel) {
        super.onBind(viewModel)
        // Over-large tables are never built. The error state hides the table instead.
        if (viewModel.hasTooManyCells()) {
            showTableError()
            return
        }

        try {
            loadTable()
        } catch (e: Exception) {
            showTableError()
            SELog.e("TableParsingError", e.message, e, true)
        }
    }
}
