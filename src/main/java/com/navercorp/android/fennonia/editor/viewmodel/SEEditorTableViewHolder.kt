/*
 * Gives the shared SETableViewHolder its editor-specific parts: the container and too-many-cells
 * views, an SEEditorTableView sized from the view model, and SEEditText cells set up with the
 * editor key, background, allowed spans, text and line spacing. When a text cell is bound, a
 * TextWatcher writes each text change back into the view model's cell spans, so edits reach the
 * view model as they are typed.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.SEEditorTableView
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEBoldSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SEFontFamilySpan
import com.navercorp.fennonia.core.span.SEFontSizeSpan
import com.navercorp.fennonia.core.span.SEImageNodeSpan
import com.navercorp.fennonia.core.span.SEItalicSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SESpan
import com.navercorp.fennonia.core.span.SEStrikethroughSpan
import com.navercorp.fennonia.core.span.SEUnderlineSpan
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.utils.getBasicSpansWith
import com.navercorp.fennonia.core.view.tableview.SETableView
import com.navercorp.fennonia.core.viewholder.SETableViewHolder
import com.navercorp.fennonia.core.viewmodel.SETableViewModel

class SEEditorTableViewHolder(itemView: View) : SETableViewHolder(itemView) {
    /**
     * Both views are looked up once at construction, so the item layout must contain these ids.
     */
    private val tooManyCells: View = itemView.findViewById(R.id.too_many_cell)
    private val tableContainer: FrameLayout = itemView.findViewById(R.id.table_container)

    /**
     * A getter with no backing field, so each read builds the set again from getBasicSpansWith and
     * these span classes.
     */
    private val permittedSpansToText: Set<Class<out SESpan<*>>>
        get() = getBasicSpansWith(
            SEFontFamilySpan::class.java,
            SEFontSizeSpan::class.java,
            SEAlignmentSpan::class.java,
            SEBoldSpan::class.java,
            SEItalicSpan::class.java,
            SEUnderlineSpan::class.java,
            SELinkSpan::class.java,
            SEStrikethroughSpan::class.java,
            SEFontColorSpan::class.java,
            SEImageNodeSpan::class.java,
            SEListSpan::class.java
        )

    override fun createTable(): SETableView {
        return SEEditorTableView(itemView.context).apply {
            // Row and column counts come from the view model so the table matches the model's
            // dimensions.
            rowCount = viewModel.rowSize
            columnCount = viewModel.columnSize
        }
    }

    override fun getTableContainer(): FrameLayout = tableContainer

    override fun getTooManyCells(): View = tooManyCells

    override fun onTextCellBinded(textView: TextView, row: Int, col: Int) {
        // The base binding runs first, then the watcher is added.
        super.onTextCellBinded(textView, row, col)

        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // NOP
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The cast requires the cell text to be Spannable; any other CharSequence would
                // throw ClassCastException.
                viewModel.setSpanToCell(row, col, text as Spannable)
            }

            override fun afterTextChanged(s: Editable?) {
                // NOP
            }
        })
    }

    override fun createColumnText(tableView: SETableView, cell: SETableViewModel.Cell): SEEditText {
        // The cast requires createCellTextView to return an SEEditText.
        return (tableView.createCellTextView() as SEEditText).apply {
            editorKey = viewModel.editorKey
            setCellBackgroundColor(this, cell)
            permittedSpans = permittedSpansToText
            setText(cell.textSpannable)
            // Keeps the view's current extra spacing and takes the multiplier from the view model,
            // falling back to the view's own multiplier when that is null.
            setLineSpacing(lineSpacingExtra, viewModel.lineSpacing ?: lineSpacingMultiplier)
        }
    }
}
