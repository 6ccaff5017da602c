/*
 * Binds a table model into a container frame. It either reuses the model's cached table view or
 * builds a new SETableView and fills it row by row from the model's cells. A boolean occupancy map
 * records grid slots already covered by row and column spans, so each cell lands in the next free
 * column. The map must be assigned and the table view attached before placement starts, because
 * placement reads both. Oversized models and any exception during binding hide the table, switch
 * to the shadow margins and mark the model disabled.
 */
package com.navercorp.fennonia.core.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.getDimen
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.core.ResourceIds
import com.navercorp.fennonia.core.customspec.resource.SEDarkModeColorMapper
import com.navercorp.fennonia.core.view.tableview.SETableView
import com.navercorp.fennonia.core.viewmodel.SETableViewModel
import androidx.core.content.ContextCompat

abstract class SETableViewHolder<T : SETableViewModel> constructor(view: View) :
    SEBaseViewHolder<T>(view) {

    /**
     * 셀의 블록 할당 정보를 저장하는 2차원 배열
     */
    lateinit var allocatedCellMap: Array<BooleanArray>

    abstract fun createCellText(view: SETableView, cell: SETableViewModel.Cell): TextView

    abstract val container: FrameLayout
    abstract val placeholderView: View
    abstract fun createTableView(): SETableView

    /**
     * 셀이 그려진 셀의 위치 확보
     *
     * @param row 대상 셀의 행 위치
     * @param column 대상 셀의 열 위치
     */
    fun markAllocatedCells(cell: SETableViewModel.Cell, row: Int, column: Int) {
        // Example: a cell with rowSpan 2 and colSpan 3 at (1,0) marks rows 1 to 2 and columns 0 to
        // 2. A span that reaches past the map throws, and onBind's catch turns that into a hidden
        // table.
        val spanRows = cell.rowSpan
        val spanColumns = cell.colSpan
        for (i in 0 until spanRows) {
            for (j in 0 until spanColumns) {
                allocatedCellMap[row + i][column + j] = true
            }
        }
    }

    data class TableCellView(
        val cellContainer: FrameLayout,
        val textView: TextView,
    )


    /**
     * Walks the model's cells for one row while the grid column comes from the occupancy map. If
     * row 0 has a cell spanning two rows at column 0, row 1's first cell is placed at column 1.
     */
    fun placeRowCells(view: SETableView, row: Int) {
        val columnCount = viewModel.getCellCount(row)
        var column = 0

        for (i in 0..<columnCount) {
            // The search starts at the last placed column, which is now marked, so it moves to the
            // next gap. A -1 result skips creating this cell.
            column = findFreeColumn(row, column)
            if (column < 0) {
                continue
            }

            // Create and add cell using the layout position
            createCell(
                view, row, column, viewModel.allCells[row][i]
            ).also { tableCellParts ->
                this.onCellCreated(tableCellParts, row, i)
            }
        }
    }

    /**
     * Default hook only logs; subclasses override it to work with each created cell.
     */
    open fun onCellCreated(cell: TableCellView, row: Int, column: Int) {
        logPass()
    }

    fun placeAllCells() {
        // Nothing is placed when the container holds no table view.
        val view = getTableView() ?: return
        for (row in 0..<viewModel.rowCount) {
            placeRowCells(view, row)
        }
    }

    /**
     * 셀 블록 할당 정보를 초기화하고, 초기 테이블 뷰를 설정한다.
     */
    fun allocateCellMap() {
        // The map is sized rowCount by columnCount and must exist before placeAllCells runs, since
        // the lateinit field is read there.
        allocatedCellMap = Array(viewModel.rowCount) {
            BooleanArray(viewModel.columnCount)
        }
        // Attaching first matters because placeAllCells finds the target view through
        // getTableView.
        setTableView(createTableView())
        placeAllCells()
    }

    /**
     * 셀 생성
     */
    fun createCell(
        view: SETableView,
        row: Int,
        column: Int,
        cell: SETableViewModel.Cell
    ): TableCellView {
        val cellParams = view.createCellParams(
            row,
            column,
            cell.rowSpan,
            cell.colSpan,
            cell.widthRatio,
        )

        val cellTextView = createCellText(view, cell)
        val cellContainer = view.wrapInCell(cellTextView, cellParams)
        // Marking happens after the view is added, so the next findFreeColumn call in the row
        // skips these slots.
        markAllocatedCells(cell, row, column)
        return TableCellView(cellContainer, cellTextView)
    }

    /**
     * 사용 가능한 열 위치 찾기
     *
     * @param row 대상 셀의 행 위치
     * @param startColumn 대상 셀의 열 위치
     * @return 사용 가능한 열 위치. 없을 경우 -1
     */
    fun findFreeColumn(row: Int, startColumn: Int): Int {
        // Scans from startColumn to the row's end and returns the first unmarked slot.
        for (column in startColumn..<allocatedCellMap[row].size) {
            if (!allocatedCellMap[row][column]) {
                return column
            }
        }
        return -1
    }

    /**
     * 테이블 뷰를 가져온다.
     *
     * @return 테이블 뷰 객체
     */
    fun getTableView(): SETableView? {
        // Child 0 is the table view that setTableView added; the result is null when the container
        // is empty.
        return container.getChildAt(0) as SETableView?
    }

    fun bindTable() {
        val layoutParams: ViewGroup.MarginLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin =
            itemView.context.getDimen(ResourceIds.dimen.se_component_side_space)
        layoutParams.rightMargin =
            itemView.context.getDimen(ResourceIds.dimen.se_component_side_space)
        itemView.layoutParams = layoutParams
        // A cached view on the model is reattached as it is, without rebuilding the cells or the
        // occupancy map.
        if (viewModel.hasView) {
            setTableView(viewModel.view!!)
        } else {
            allocateCellMap()
        }
        showTable()
    }

    override fun onBind(model: T) {
        super.onBind(model)
        // Oversized tables are never built; they go straight to the hidden state.
        if (model.isOversized) {
            hideTable()
        } else {
            try {
                bindTable()
                bindListener?.bind(this, model)
            } catch (e: Exception) {
                // Any failure in building or in the bind listener hides the table and reports the
                // error instead of letting it escape onBind.
                hideTable()
                SEOneLogger.errorThrowable("TableParsingError", e, report = true)
            }
        }
    }

    fun setTableView(view: SETableView) {
        // Clearing first keeps exactly one child, which getTableView relies on by reading index 0.
        container.removeAllViews()
        container.addView(
            view,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun applyCellBackground(
        view: TextView,
        cell: SETableViewModel.Cell,
    ) {
        // Null or empty color strings fall back to the document background. Otherwise the string
        // is parsed with Color.parseColor and mapped through the dark mode mapper.
        val backgroundColor = cell.backgroundColor
            ?.takeIf { it.isNotEmpty() }
            ?.let { SEDarkModeColorMapper.mapBackgroundColor(Color.parseColor(it)) }
            ?: ContextCompat.getColor(view.context, ResourceIds.color.se_document_background)
        view.setBackgroundColor(backgroundColor)
    }

    fun hideTable() {
        val layoutParams: ViewGroup.MarginLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The hidden state uses the shadow side-space margins, while bindTable uses the plain side
        // space.
        layoutParams.leftMargin =
            itemView.context.getDimen(ResourceIds.dimen.se_component_side_space_with_shadow)
        layoutParams.rightMargin =
            itemView.context.getDimen(ResourceIds.dimen.se_component_side_space_with_shadow)
        itemView.layoutParams = layoutParams
        viewModel.enabled.set(false)
        getTableView()?.visibility = View.GONE
    }

    fun showTable() {
        viewModel.enabled.set(true)
        getTableView()?.visibility = View.VISIBLE
    }
}
