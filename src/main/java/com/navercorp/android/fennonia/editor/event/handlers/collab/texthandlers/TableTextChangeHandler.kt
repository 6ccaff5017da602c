/*
 * Applies remote text changes to the cells of a table block. isChanged looks for any difference
 * other than cell text: column count, row count, table fields, cells per row and cell fields.
 * applyRemoteChange walks rows and cells by index and replaces the text of each cell whose value
 * differs, in its on-screen cell view. It then stores the view's editable text back into the view
 * model's cell grid.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import app.document.component.TableComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.SEEditorTableViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs

/**
 * SEEditorTableViewHolder 와 TableComponent 사이의 변경점을 적용시키는 핸들러
 */
class TableTextChangeHandler : TextRemoteChangeHandler<TableComponent, SEEditorTableViewHolder>(
    TableComponent::class,
    SEEditorTableViewHolder::class,
) {
    override fun isChanged(holder: SEEditorTableViewHolder, component: TableComponent): Boolean {
        // The || chain short-circuits, so rows and cells are indexed by position only after the
        // row count and that row's cell count match. Cells are compared with value set to null, so
        // a text difference alone never counts as a change.
        return holder.viewModel.component.columnCount != component.columnCount ||
                holder.viewModel.component.rows.size != component.rows.size ||
                holder.viewModel.component.copy(rows = emptyList()) !=
                component.copy(rows = emptyList()) ||
                holder
                    .viewModel
                    .component
                    .rows
                    .withIndex()
                    .any { (idx, row) ->
                        row.cells.size != component.rows[idx].cells.size ||
                                row.cells.withIndex().any { (cellIdx, cell) ->
                                    cell.copy(value = null) !=
                                            component.rows[idx]
                                                .cells[cellIdx]
                                                .copy(value = null)
                                }
                    }
    }

    override fun applyRemoteChange(specs: SEEditorCustomSpecs, configs: EditorConfigs, holder: SEEditorTableViewHolder, component: TableComponent) {
        // Cells are paired by index, so a table whose row count differs is left untouched.
        if (holder.viewModel.component.rows.size != component.rows.size) {
            return
        }
        holder.viewModel.component.rows.withIndex().forEach { node ->
            val row = node.value
            val otherRow = component.rows[node.index]

            if (row.cells.size != otherRow.cells.size) {
                // This return leaves applyRemoteChange itself, not just this row. Earlier rows
                // keep their new text and later rows are skipped.
                return
            }

            node.value.cells.withIndex().forEach { innerNode ->
                val cell = innerNode.value
                val otherCell = otherRow.cells[innerNode.index]

                if (cell.value != otherCell.value) {
                    // 셀 뷰는 "row:column" 키로 찾는다
                    val cellView = holder.cellViews["${node.index}:${innerNode.index}"] ?: return@forEach
                    cellView.editableText?.let {
                        // A null cell value is treated as an empty list, which gives empty text.
                        val value = component.rows[node.index].cells[innerNode.index].value ?: emptyList()
                        // After the replacement, the matching view model cell takes the view's
                        // editable text, so model and view hold the same text.
                        replaceText(
                            it,
                            value.toSpannableWithSpecs("table", specs, configs, false, true),
                            cellView
                        )
                        (holder.viewModel as SEEditorTableViewModel).allCells[node.index][innerNode.index]
                            .textSpannable = cellView.editableText
                    }
                }
            }
        }
    }
}
