/*
 * Rebuilds the focused content as components of the chosen ctype and layout, inserts them at the
 * adapter's current position, then asks for text merges at both ends and later requests focus. A
 * quotation view model has its spannables split, joined and wrapped in one new component. Any
 * other view model has the text around its selection split into blocks. Both paths feed the same
 * cursor and list into two merge events and a delayed SubListMatchRunnable.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.widget.EditText
import com.navercorp.android.fennonia.commons.ui.getMaxSelection
import com.navercorp.android.fennonia.commons.ui.getMinSelection
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.fennonia.core.utils.findLineEndFrom
import com.navercorp.fennonia.core.utils.findLineStart
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.SectionTitleComponent
import app.document.component.TextComponent
import document.DocumentComponentFactory
import kotlin.jvm.internal.Ref
import app.state.SEMergeTextEvent

internal class OnClickToolbarTextTypeLambda(
    private val viewModel: SEBaseViewModel<*>,
    private val ctype: String,
    private val layout: String,
    private val handler: SEToolbarItemClickEventHandler
) : (Int) -> Unit {
    public override fun invoke(position: Int) {
        // Holds the first value returned by splitSpannedIntoBlocks. It stays null in the quotation
        // branch, so SubListMatchRunnable then falls back to the insertion index.
        val cursorRef = Ref.ObjectRef<Int?>()
        var cursor: Int
        var list: List<Component>
        if (viewModel.ctype == "quotation") {
            val splitSpannables = (viewModel as SpannableEditorViewModel).splitSpannables()
            val component = DocumentComponentFactory.createComponent(
                ctype, layout, handler.concatSpannables(splitSpannables), null
            )
            // Only text and section title components are styled with the default style rule.
            if (component is TextComponent) {
                handler.customSpecs.styleRule.applyStyle(component)
            } else if (component is SectionTitleComponent) {
                handler.customSpecs.styleRule.applyStyle(component)
            }

            cursor = handler.documentAdapter.currentPosition
            handler.documentAdapter.add(cursor, component)
            list = listOf(component)
        } else {
            // Without a focused child, or without its EditText tagged "SEEditText", the click does
            // nothing.
            val focusedChild = handler.documentView.focusedChild ?: return

            val editText = focusedChild.findViewWithTag<EditText>("SEEditText") ?: return
            val text = editText.text
            val min = editText.getMinSelection()
            val max = editText.getMaxSelection()
            // The block bounds come from findLineStart at the selection start and findLineEndFrom
            // at the selection end, not from the raw selection.
            val minResult = text.findLineStart(min)
            val maxResult = text.findLineEndFrom(max)
            val pair = handler.splitSpannedIntoBlocks(
                rich = text,
                start = minResult,
                end = maxResult,
                paragraphId = viewModel.component.id,
                refId = viewModel.ctype,
                contentType = viewModel.layout,
                ctype = ctype,
                layout = layout
            )
            cursor = pair.first
            list = pair.second
            // The split's first value is saved before cursor is replaced by the adapter's current
            // position, which is where the list is actually inserted.
            cursorRef.element = cursor
            cursor = handler.documentAdapter.currentPosition
            handler.documentAdapter.addAll(cursor, list)
        }
        // Merges around the last inserted component without merging up. For example, a cursor of 4
        // with three components targets index 6.
        handler.eventBus.post(
            SEMergeTextEvent(
                cursor + list.lastIndex,
                keepLineBreak = true,
                changeFocus = true,
                mergeUp = false,
                mergeNearAll = false
            )
        )
        // Merges the first inserted component upward, into whatever precedes it.
        handler.eventBus.post(
            SEMergeTextEvent(
                cursor,
                keepLineBreak = true,
                changeFocus = true,
                mergeUp = true,
                mergeNearAll = false
            )
        )
        // After 200 ms, the runnable checks that the inserted components still sit at cursor
        // before it requests focus.
        handler.documentView.postDelayed(SubListMatchRunnable(list, handler, cursor, cursorRef), 200L)
    }
}
