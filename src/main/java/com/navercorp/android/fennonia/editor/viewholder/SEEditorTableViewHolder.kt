/*
 * Turns a table view model into an editable table: it builds the table view from the model's row
 * and column counts, configures an editable text view for each cell and records each one in a map
 * keyed by "row:column". Each cell view writes its text back into its cell model before every
 * change, marks itself as the selected cell when focused and forwards selection changes to the
 * view model. The map drives focus: focusItem restores the selected cell, and a per-cell key
 * listener moves arrow keys between cells before handing them to the editor's key handler.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.editor.binding.ViewModelBinder
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.getMaxSelection
import com.navercorp.android.fennonia.editor.KeyEventHandlerRegistry
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.handlers.collab.SERemotePresenceBehavior
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener
import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener
import com.navercorp.android.fennonia.editor.view.table.SEEditorTableCellView
import com.navercorp.android.fennonia.editor.view.table.SEEditorTableView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.span.ItalicSpan
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SEImageNodeSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SEStrikethroughSpan
import com.navercorp.fennonia.core.span.SEUnderlineSpan
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.utils.plusImageSpanClasses
import com.navercorp.fennonia.core.view.tableview.SETableView
import com.navercorp.fennonia.core.viewholder.SETableViewHolder
import com.navercorp.fennonia.core.viewmodel.SETableViewModel

/**
 * editorKey selects which registered key handler receives arrow keys that leave the table.
 */
class SEEditorTableViewHolder(
    view: View,
    val editorKey: EditorKey,
) : SETableViewHolder<SEEditorTableViewModel>(view) {

    override val container: FrameLayout = view.findViewById(R.id.table_container)
    override val placeholderView: View = view.findViewById(R.id.too_many_cell)

    /**
     * Row and column counts are read from the view model once, when the table view is built.
     */
    override fun createTableView(): SETableView {
        return SEEditorTableView(itemView.context).apply {
            rowCount = this@SEEditorTableViewHolder.viewModel.rowCount
            columnCount = this@SEEditorTableViewHolder.viewModel.columnCount
        }
    }

    private fun getPermittedSpans(): Set<Class<out SpanValue<*>>> {
        return plusImageSpanClasses(
            FontFamilySpan::class.java,
            FontSizeSpan::class.java,
            SEAlignmentSpan::class.java,
            BoldSpan::class.java,
            ItalicSpan::class.java,
            SEUnderlineSpan::class.java,
            SELinkSpan::class.java,
            SEStrikethroughSpan::class.java,
            SEFontColorSpan::class.java,
            SEImageNodeSpan::class.java,
            SEListSpan::class.java,
            SEBackgroundColorSpan::class.java,
        )
    }

    // Cell views keyed by "row:column".
    internal val cellViews = mutableMapOf<String, SEEditorTableCellView>()

    /**
     * toMap returns a separate read-only copy, so callers cannot change the registry and do not
     * see cells registered later.
     */
    val cellViewMap: Map<String, SEEditorTableCellView>
        get() = cellViews.toMap()

    private val presenceBehavior: ViewModelBinder<SEEditorTableViewModel> = SERemotePresenceBehavior()
    /**
     * The remote presence behavior is the initial bind listener and is also kept in its own field,
     * so assigning a new bindListener does not lose that reference.
     */
    override var bindListener: ViewModelBinder<SEEditorTableViewModel>? = presenceBehavior

    override fun onCellCreated(cell: SETableViewHolder.TableCellView, row: Int, col: Int) {
        super.onCellCreated(cell, row, col)

        val layout = cell.cellContainer
        val view = cell.textView

        (view as? SEEditorTableCellView)?.run {
            // cellViewModels is indexed as [row][col], so it must already contain this position;
            // otherwise this throws.
            this.lazyBind(layout, this@SEEditorTableViewHolder.viewModel.cellViewModels[row][col])
            // Only SEEditorTableCellView instances enter the map, so cells of any other type
            // cannot be reached by focusItem or by arrow-key moves.
            cellViews["$row:$col"] = this
        }

        // The key listener is attached whether or not the cast above succeeded.
        view.setOnKeyListener(createCellKeyListener(row, col))
    }

    override fun focusItem() {
        viewModel.selectedCell?.let { selectedCell ->
            val key = rowColKey(selectedCell)
            // If the selected cell has no registered view, focus falls back to the top-left cell
            // "0:0". If that is also missing, nothing is focused.
            cellViews[key]?.requestFocus() ?: cellViews["0:0"]?.requestFocus()
        } ?: run {
            cellViews["0:0"]?.requestFocus()
        }
    }

    override fun createCellText(view: SETableView, cell: SETableViewModel.Cell): SEEditText {
        // The cast throws if the table view's createCellTextView returns any other type.
        return (view.createCellTextView() as SEEditorTableCellView).apply {
            editorKey = viewModel.editorKey

            applyCellBackground(this, cell)

            permittedSpans = this@SEEditorTableViewHolder.getPermittedSpans()

            setText(cell.textSpannable)
            // The multiplier is viewModel.fixedWidth when it is non-null. Otherwise the view keeps
            // its current multiplier. The extra spacing is always left unchanged.
            setLineSpacing(lineSpacingExtra, viewModel.fixedWidth ?: lineSpacingMultiplier)
            // The tag uses the same "row:column" key as cellViews.
            setTag(R.id.se_table_row_col_tag, rowColKey(cell))

            onFocusChangedListener = OnFocusChangedListener { _, hasFocus ->
                if (hasFocus) {
                    viewModel.selectedCell = cell
                }
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // The cell model gets a reference to the view's own Editable before each
                    // change, so it follows later edits without copying.
                    cell.textSpannable = editableText
                }
                override fun afterTextChanged(s: Editable?) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            })

            onSelectionChangedListener = OnSelectionChangedListener { text, selStart, selEnd ->
                viewModel.postEditTextEvent(text, selStart, selEnd)
            }
        }
    }

    private fun rowColKey(cell: SETableViewModel.Cell): String {
        return "${cell.row}:${cell.column}"
    }

    // Arrow keys at the edge of a cell's text move focus to the neighbouring cell;
    // past the table's edge the key is handed to the editor's key handler.
    private fun createCellKeyListener(row: Int, col: Int): View.OnKeyListener = View.OnKeyListener { view, _, event ->
        if (event.action != KeyEvent.ACTION_DOWN) {
            return@OnKeyListener false
        }

        val textView = view as TextView
        val hasCollapsedSelection = textView.hasCollapsedSelection()
        val atPos0 = hasCollapsedSelection && textView.selectionStart == 0
        // For example, with text "abc" and the caret at 3, atPosEnd is true. With a selection from
        // 1 to 3 it is false because the selection is not collapsed.
        val atPosEnd = hasCollapsedSelection && textView.getMaxSelection() == textView.length()

        // If no handler is registered for editorKey, the key is still consumed, because the
        // callers below return true.
        val changeComponentFocus: () -> Unit = {
            KeyEventHandlerRegistry.INSTANCE.getHandler(editorKey)?.handleArrowKey(event)
        }

        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (atPos0) {
                    // Pressing up in row 0 looks for row -1, finds no view and falls back to
                    // changeComponentFocus.
                    focusCell(row - 1, col, changeComponentFocus)
                    true
                } else false
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (atPosEnd) {
                    focusCell(row + 1, col, changeComponentFocus)
                    true
                } else false
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (atPos0) {
                    // Moving left from the first column goes to the last column of the previous
                    // row. For example, (2,0) moves to (1, columnCount-1), and (0,0) finds nothing
                    // at (-1, last), so the editor handler gets the key.
                    focusCell(row, col - 1, { focusCell(row - 1, viewModel.columnCount - 1, changeComponentFocus) })
                    true
                } else false
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (atPosEnd) {
                    // Moving right from the last column wraps to column 0 of the next row. From
                    // the last cell it falls back to the editor handler.
                    focusCell(row, col + 1, { focusCell(row + 1, 0, changeComponentFocus) })
                    true
                } else false
            }
            else -> false
        }
    }

    /**
     * Any key with no registered view counts as outside the table, including an in-range cell
     * whose view was never registered.
     */
    private fun focusCell(row: Int, col: Int, defaultAction: () -> Unit) {
        val focus = cellViews["$row:$col"]
        if (focus != null) {
            focus.requestFocus()
        } else {
            defaultAction.invoke()
        }
    }

    /**
     * A collapsed selection is a plain caret with no selected range.
     */
    private fun TextView.hasCollapsedSelection(): Boolean {
        return selectionStart == selectionEnd
    }
}
