package com.navercorp.android.fennonia.editor.accordion

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ContextViewModel
import com.navercorp.fennonia.core.accordion.AccordionSpec
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * The editor's accordions: the base spec's open/close pairs plus selection (an accordion is
 * selected with both its markers; its title takes the focus otherwise) and the document's rules
 * around accordions (touches, drops, hints).
 */
class AccordionEditorSpec(adapter: SEEditorDocumentAdapter) : AccordionSpec<SEEditorAccordionViewModel>(adapter) {

    enum class Focus {
        Title,
        Selected;

        companion object {
            /** The focus a tap on the separator asks for: an unselected accordion gets selected. */
            fun of(selected: Boolean): Focus = if (selected) Title else Selected
        }
    }

    private fun accordions(): List<SEEditorAccordionViewModel> =
        getViewModels().filter(SEEditorAccordionFilter).map { it as SEEditorAccordionViewModel }

    fun setFocus(viewModel: SEEditorAccordionViewModel, focus: Focus) {
        val range = findRangeOf(viewModel) ?: return
        val selected = focus == Focus.Selected
        if (selected) {
            // One accordion is selected at a time.
            accordions().filter(FocusStateSelector).filter(ExcludeStartItem(range)).filter(ExcludeEndItem(range))
                .forEach { it.select(false) }
        }
        range.start.accordion.select(selected)
        range.endInclusive.accordion.select(selected)
    }

    fun release(viewModel: SEEditorAccordionViewModel) = setFocus(viewModel, Focus.Title)

    /** The focus moved from this accordion to another item: it is no longer selected. */
    fun onFocusLeft(viewModel: SEEditorAccordionViewModel) {
        if (viewModel.focusState.value) release(viewModel)
    }

    /** An item was removed at this index: the accordion around it is closed. */
    fun closeAccordionAt(index: Int) {
        findRange(index)?.let { setAccordionOpen(it.start.accordion, false) }
    }

    fun onItemMoved(from: Int, to: Int) {
        // Items between the two places may have left or joined an accordion.
        notifier(minOf(from, to)..maxOf(from, to))
    }

    fun isTouchInAccordion(position: Int, lastIndex: Int): Boolean =
        findRange(position) != null || findRange(lastIndex) != null

    /** True when every index of the range lies between one accordion's markers. */
    fun isInsideAccordion(range: IntRange): Boolean =
        findRange(range.first)?.let { it.start.index < range.first && range.last < it.endInclusive.index } == true

    /** Nothing is dropped onto an accordion's marker (only above or below it). */
    fun isDropRestricted(position: Int, topDrop: Boolean, bottomDrop: Boolean): Boolean =
        !topDrop && !bottomDrop && getViewModels().getOrNull(position) is SEEditorAccordionViewModel

    /** A hint inside an accordion shows only while it is the accordion's one item. */
    fun updateHint(hintViewModel: ContextViewModel?, update: (ContextViewModel, Boolean) -> Unit) {
        val model = hintViewModel as? SEBaseViewModel<*> ?: return
        val range = findRangeOf(model) ?: return
        update(hintViewModel, range.size == 3)
    }
}
