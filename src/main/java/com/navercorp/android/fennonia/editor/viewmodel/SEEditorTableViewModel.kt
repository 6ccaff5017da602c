/*
 * Editor-side view model for a table component that treats the table's cells as a row-major list
 * of text spannables and answers its image-related state queries by inspecting the image node
 * spans inside them. It also saves and restores the text selection of one cell through a
 * "row:column" identifier, which is matched against the tag on an EditText. Configuration values
 * and specs are read from SEEditorRegistry by editorKey when the instance is built. Cell
 * selections from elsewhere are routed to per-cell stores, and toolbar status changes are posted
 * to the editor's event bus.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.EditText
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewholder.SEEditorTableViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler
import com.navercorp.fennonia.core.customspec.SEConfigs
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.getImageNodeSpans
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SETableViewModel
import app.document.component.TableComponent
import com.navercorp.android.fennonia.editor.event.toolbar.SESetTextToolbarStatusEvent
import com.navercorp.fennonia.core.customspec.SECustomSpecs
import selection.RemoteTableCellSelection
import document.subcomponent.TableRowSubComponent

class SEEditorTableViewModel(
    editorKey: EditorKey,
    component: TableComponent,
) : SETableViewModel(editorKey, component), ImageViewModel, HasSubViewModel, PlaceholderViewModel {
    
    /**
     * Bus scoped to this editor's key, so toolbar events reach only the same editor instance.
     */
    private val eventBus = EventBusRegistry.getEventBus(editorKey)
    
    private var _editable: Boolean = false

    var selectedCell: SETableViewModel.Cell? = null

    /**
     * Looked up under the TABLE key of the configs' line-spacing map, so it is null when that map
     * has no TABLE entry.
     */
    override val fixedWidth: Float? =
        SEEditorRegistry.getEditorConfigs(editorKey).textLineSpacingMap[SEConfigs.LineSpacingFor.TABLE]
    override val documentRules: SEDocumentRules =
        SEEditorRegistry.getCustomSpecs(editorKey).documentRules
    override val textStyle: SECustomSpecs =
        SEEditorRegistry.getCustomSpecs(editorKey)
    override val configs: SEConfigs =
        SEEditorRegistry.getEditorConfigs(editorKey)

    /**
     * Built once, on first access, with one store per cell in the shape of allCells at that
     * moment; rows or columns added later get no store, and applyToCell silently ignores them.
     */
    val cellViewModels: List<List<ComponentStateStore>> by lazy { 
        allCells.map { it.map { ComponentStateStore() } } 
    }

    override val subViewModel: SelectionSaveHandler by lazy {
        object : SelectionSaveHandler {
            
            // The identifier has the form "row:column"
            override fun restoreSelection(state: SelectionSaveHandler.SelectionState) {
                // runCatching swallows every failure here, such as a non-numeric part, an
                // identifier with fewer than two parts, an out-of-range index or a row that is not
                // a TableRowSubComponent, so a stale identifier just leaves the selection
                // unrestored.
                runCatching {
                    // For "2:1" the split gives [2, 1], so rowIndex is 2 and colIndex is 1.
                    state.identifier?.split(":")?.map { it.toInt() }?.let { (rowIndex, colIndex) ->
                        val cell = (component.rows[rowIndex] as TableRowSubComponent).cells[colIndex]
                        val spannableText = cell.value.toSpannableWithSpecs(
                            ctype,
                            textStyle,
                            configs,
                            isClickable,
                        )

                        // The live cell spannable is preferred; only when it is null does the
                        // selection go onto the spannable freshly built from the component's cell
                        // value.
                        Selection.setSelection(
                            allCells[rowIndex][colIndex].textSpannable ?: spannableText,
                            state.selStart,
                            state.selEnd
                        )
                    }
                }
            }

            override fun getPredicate(): (SelectionSaveHandler.SelectionState, SEEditText) -> Boolean {
                // Matches only when the EditText's tag under se_table_row_col_tag is equal to the
                // saved identifier, so the tag must be the same "row:column" string.
                return { selectionState, editText ->
                    editText.getTag(R.id.se_table_row_col_tag) == selectionState.identifier
                }
            }

            override fun getSelection(): SelectionSaveHandler.SelectionState? {
                // Returns null when no cell is selected, so nothing is saved.
                return selectedCell?.run {
                    SelectionSaveHandler.SelectionState(
                        identifier = "$row:$column",
                        selStart = Selection.getSelectionStart(textSpannable),
                        selEnd = Selection.getSelectionEnd(textSpannable)
                    )
                }
            }

        }
    }

    override fun getViewHolderCreator(
        viewType: String,
        meta: ComponentMeta?,
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> {
        return { view -> SEEditorTableViewHolder(view, editorKey) }
    }

    override val isSelectable: Boolean get() = ImageViewModel.ImageViewModelHelper.hasRepresentImage(this)

    /**
     * True when any cell holds an internal image span; cells with no text count as empty
     * spannables and contribute nothing.
     */
    override fun isEnabled(): Boolean = collectCellSpannables().any { cellSpannable -> cellSpannable.getImageNodeSpans().any { it.isInternal() } }

    override val isClickable: Boolean
        get() = _editable

    private var visible = false

    override fun isVisible(): Boolean = visible

    /**
     * True when any cell's image span is currently represent-marked, as set by setFocused.
     */
    override fun isEditableState(): Boolean = collectCellSpannables().any { cellSpannable -> cellSpannable.getImageNodeSpans().any { it.isRepresentMarked() } }

    /**
     * True as soon as any cell contains an image span of any kind.
     */
    override fun isRemovable(): Boolean = collectCellSpannables().any { cellSpannable -> cellSpannable.getImageNodeSpans().isNotEmpty() }

    private var scrolled = false

    // Deselects every image span; when focused, selects the first internal one
    override fun setFocused(focused: Boolean) {
        // Every span is cleared first, so at most one span stays marked: with focus, the first
        // internal span in row-major cell order is marked; without focus, none is.
        collectCellSpannables()
            .flatMap { spannable -> spannable.getImageNodeSpans().toList() }
            .onEach { imageNodeSpan ->
                imageNodeSpan.apply {
                    setRepresent(false)
                }
            }.run {
                if (focused) {
                    firstOrNull { it.isInternal() }?.setRepresent(true)
                }
            }
    }

    fun collectCellSpannables(): List<Spannable> {
        // Row-major order, with an empty spannable standing in for a cell that has no text, so the
        // list length always equals the cell count.
        return allCells.flatMap { row ->
            row.map { cell ->
                cell.textSpannable ?: SpannableString("")
            }
        }
    }

    fun logScrollOnce() {
        // The flag lives on this instance, so the scroll click log is sent at most once per view
        // model.
        if (!scrolled) {
            ClickCodes.sendClickLog("rca.scroll")
            scrolled = true
        }
    }

    fun postEditTextEvent(editText: EditText, selStart: Int, selEnd: Int) {
        eventBus.post(SESetTextToolbarStatusEvent(editText, selStart, selEnd))
    }

    fun applyToCell(rowIndex: Int, colIndex: Int, viewType: Int, state: RemoteTableCellSelection) {
        // getOrNull on both levels makes out-of-range indices a no-op instead of an exception.
        cellViewModels.getOrNull(rowIndex)?.getOrNull(colIndex)?.putComponent(viewType, state)
    }

}
