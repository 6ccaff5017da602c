package app.document.component

import schema.annotations.FieldMapping
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.TableCellSubComponent
import document.subcomponent.TableRowSubComponent

data class TableComponent(
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Component.createUniqueId(),

    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default",

    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Component.getDefaultAlign(),

    @field:FieldMapping(name = "width", required = true)
    var width: Double = 100.0,

    @field:FieldMapping(name = "rows", required = true)
    var rows: List<TableRowSubComponent> = emptyList(),

    @field:FieldMapping(name = "columnCount", required = true)
    var columnCount: Int = 1,

    @field:FieldMapping(name = "borderStyleName", required = false)
    var borderStyleName: String? = null,

    @field:FieldMapping(name = "borderInlineStyle", required = false)
    var borderInlineStyle: String? = null,

    ) : Component(), Iterable<TableCellSubComponent>, ParagraphContainer {

    override fun getCtype(): String {
        return CTYPE
    }

    operator fun get(i: Int) = rows[i]

    override fun iterator(): Iterator<TableCellSubComponent> {
        return CellIterator()
    }

    // Walks all cells row by row, starting at the first cell of the first non-empty row.
    inner class CellIterator : Iterator<TableCellSubComponent> {
        var rowIndex = 0
        var cellIndex = 0
        var first: Boolean = true

        private fun getRowCount() = rows.size
        fun cellCount(row: TableRowSubComponent) = row.cells.size

        override fun next(): TableCellSubComponent {
            if (!hasNext()) throw NoSuchElementException()

            if (first) {
                first = false
                // The first call moves to the first cell of the first non-empty row and returns
                // that cell.
                rowIndex = rows.indexOfFirst { cellCount(it) > 0 }
                return rows[rowIndex].get(0)
            } else if (cellIndex < cellCount(rows[rowIndex]) - 1) {
                cellIndex++
            } else {
                // Past the last cell of a row, move to the first cell of the next non-empty row.
                rowIndex++
                while (cellCount(rows[rowIndex]) == 0) rowIndex++
                cellIndex = 0
            }
            return rows[rowIndex].get(cellIndex)
        }

        override fun hasNext(): Boolean {
            // Before the first call, there must be at least one row that has a first cell.
            if (first) return rows.any { cellCount(it) > 0 }
            // After the first call, iteration continues while the current row has another cell or
            // a later row is non-empty. Rows of 2 and 1 cells yield (0,0), (0,1), (1,0).
            return ((rowIndex < getRowCount()) && (cellIndex < cellCount(rows[rowIndex]) - 1)
                    || (rowIndex + 1 until getRowCount()).any { cellCount(rows[it]) > 0 })
        }
    }

    /**
     * Flattens row by row, then cell by cell, keeping each cell's paragraph lists as they are.
     */
    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> =
        rows.flatMap { row -> row.cells.flatMap { cell -> cell.allParagraphs } }

    companion object {
        const val CTYPE: String = "table"
    }
}
