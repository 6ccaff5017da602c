/*
 * Applies a remote edit to a TextView in place rather than replacing its whole text, so that the
 * selection, the IME composing state and the existing spans survive where possible. replaceText
 * drives the whole edit. It clears the input filters and disables the text watcher, then marks a
 * ranged selection with a NoCopySpan. Next, applyTextChange replays a DiffMatchPatch diff as
 * inserts and deletes, and reconcileSpans rebuilds the SESpans from the new text, restores the
 * selection and re-enables the watcher. The companion picks a subclass from
 * TextRemoteChangeHandlers.handlers by its component and view holder classes, and the subclass
 * decides through isChanged whether anything changed.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import android.text.Editable
import android.text.InputFilter
import android.text.NoCopySpan
import android.text.Selection
import android.text.Spannable
import android.view.inputmethod.BaseInputConnection
import android.widget.TextView
import annotations.EditorCallbackMarker
import com.navercorp.android.fennonia.commons.ui.getMaxSelection
import com.navercorp.android.fennonia.commons.ui.getMinSelection
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.event.handlers.collab.CollabInputConnection
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.fennonia.core.list.renumberOnLayout
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEImageNodeSpan
import com.navercorp.fennonia.core.span.SESpan
import com.navercorp.fennonia.core.span.helpers.SpanCache
import com.navercorp.fennonia.core.span.helpers.SpanSource
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.utils.spreadExclusiveSpans
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.editor.listeners.TextWatcherControl
import app.document.style.NodeStyle
import document.subcomponent.ImageNodeSubComponent
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.full.cast
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch

/**
 * Each subclass binds one Component class to one view holder class, so the public methods can take
 * untyped arguments and cast them to C and VH.
 */
abstract class TextRemoteChangeHandler<C : Component, VH : BaseViewHolder<out SEBaseViewModel<C>>>(
    val componentClass: KClass<C>,
    val viewHolderClass: KClass<VH>,
) {
    fun matchesTypes(holder: BaseViewHolder<*>, component: Component): Boolean {
        return componentClass.isInstance(component) && viewHolderClass.isInstance(holder)
    }

    /**
     * isChanged is only reached once both types match, so the casts here cannot fail.
     */
    fun isApplicable(holder: BaseViewHolder<*>, component: Component): Boolean {
        if (matchesTypes(holder, component).not()) return false
        return isChanged(
            viewHolderClass.cast(holder),
            componentClass.cast(component),
        )
    }

    /**
     * Casts without checking, so callers must first match types, as dispatchRemoteChange does;
     * otherwise KClass.cast throws.
     */
    fun applyCheckedChange(
        specs: SEEditorCustomSpecs,
        configs: EditorConfigs,
        holder: BaseViewHolder<*>,
        component: Component,
    ) {
        applyRemoteChange(
            specs,
            configs,
            viewHolderClass.cast(holder),
            componentClass.cast(component),
        )
    }

    /**
     * The default does nothing beyond logPass; subclasses override it to write the component into
     * the holder.
     */
    @EditorCallbackMarker
    open fun applyRemoteChange(
        specs: SEEditorCustomSpecs,
        configs: EditorConfigs,
        holder: VH,
        component: C,
    ) = logPass()

    abstract fun isChanged(holder: VH, component: C): Boolean

    companion object {
        // Keeps the selected range across the text replacement
        private val marker = object : NoCopySpan { }
        /**
         * One differ instance is shared by every handler.
         */
        private val differ = DiffMatchPatch()

        /**
         * Picks the first handler in TextRemoteChangeHandlers.handlers whose types match, without
         * calling isChanged, so list order decides which handler runs.
         */
        fun dispatchRemoteChange(
            specs: SEEditorCustomSpecs,
            configs: EditorConfigs,
            holder: BaseViewHolder<*>,
            component: Component,
        ) {
            val handler = TextRemoteChangeHandlers.handlers.firstOrNull { it.matchesTypes(holder, component) } ?: return
            handler.applyCheckedChange(specs, configs, holder, component)
        }

        /**
         * True only if some handler both matches the types and reports a change through isChanged.
         */
        fun canHandleAny(holder: BaseViewHolder<*>, component: Component): Boolean {
            return TextRemoteChangeHandlers.handlers.any { it.isApplicable(holder, component) }
        }
    }

    /**
     * Without a composing span both calls return -1, which gives the range -1..-1. Reversed bounds
     * are ordered, so a start of 5 and an end of 2 give 2..5.
     */
    fun composingRange(editable: Editable): IntRange {
        val start = BaseInputConnection.getComposingSpanStart(editable)
        val end = BaseInputConnection.getComposingSpanEnd(editable)
        return min(start, end)..max(end, start)
    }

    /**
     * Skips the call when the selection is already start..end; otherwise clamps start to at least
     * 0 and end to at most the text length.
     */
    fun setSelection(editable: Editable, start: Int, end: Int = start) {
        if (editable.getMinSelection() == start && editable.getMaxSelection() == end) return

        Selection.setSelection(
            editable,
            start.coerceAtLeast(0),
            end.coerceAtMost(editable.length)
        )
    }

    /**
     * Only end is clamped; any exception from setSpan, for example a start past the text, is
     * swallowed and the span is dropped.
     */
    fun setSpanSafely(
        editable: Editable,
        spanValue: SESpan<*>,
        start: Int,
        end: Int,
        flags: Int,
    ) {
        runCatching {
            editable.setSpan(spanValue, start, end.coerceAtMost(editable.length), flags)
        }
    }

    fun restoreFilters(view: TextView, filters: Array<InputFilter>) {
        view.filters = filters
    }

    /**
     * Views that are not a CollabInputHost just run the edit. The composing range is read before
     * the edit runs, so both checks use the positions from before the change.
     */
    fun runWithBatch(
        view: TextView,
        index: Int,
        insert: Boolean,
        function: () -> Unit,
    ) {
        val host = view as? CollabInputConnection.CollabInputHost
        val conn = host?.collabInputConnection
        if (conn == null) {
            function.invoke()
            return
        }

        val range = composingRange(view.editableText)
        // An insert before the end of an active composition opens a batch edit first.
        if (insert && index < range.last && range.first >= 0) {
            conn.ensureBatchEdit()
        }

        function.invoke()

        // Reaches resetInputState only when range.first <= index < range.last. For example, with
        // composing 3..7, index 5 resets the state and index 7 returns.
        if (index > range.last || range.first > index || index >= range.last) {
            return
        }
        conn.resetInputState()
    }

    /**
     * Nodes are equal when they differ only in a style that NodeStyle.orEmpty normalises to the
     * same value.
     */
    fun isEquivalentNode(node: ImageNodeSubComponent, other: ImageNodeSubComponent): Boolean {
        if (node == other) {
            return true
        }
        return node.copy(style = NodeStyle.orEmpty(node.style)) == other.copy(style = NodeStyle.orEmpty(other.style))
    }

    /**
     * Matches one span from the new text against the cached old spans. Image spans match on node
     * equivalence at any position; other spans need the same key, value, start and end. A match is
     * removed from the set so it escapes the later removal, and for an image the old span object
     * is re-attached at the new position. A span without a match is copied onto the editable with
     * its flags from the new text.
     */
    fun reconcileSpan(spannable: Spannable, span: SESpan<*>, editable: Editable, oldSpanValues: MutableSet<SpanCache>) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        if (start > editable.length) return

        val isImageSpan = span is SEImageNodeSpan
        val ref = oldSpanValues.firstOrNull {
            val spanValue = it.span as? SESpan<*> ?: return@firstOrNull false
            if (isImageSpan) {
                check(span is SEImageNodeSpan)
                spanValue is SEImageNodeSpan && isEquivalentNode(spanValue.value, span.value)
            } else {
                spanValue.key == span.key &&
                    spanValue.value == span.value &&
                    it.spanStart == start && it.spanEnd == end
            }
        }

        if (ref == null) {
            setSpanSafely(editable, span, start, end, spannable.getSpanFlags(span))
        } else {
            oldSpanValues.remove(ref)
            if (isImageSpan) {
                setSpanSafely(editable, ref.span as SESpan<*>, start, end, spannable.getSpanFlags(span))
            }
        }
    }

    /**
     * Old SESpans come from the view's SpanSource cache when it has one, and otherwise from the
     * editable itself.
     */
    fun reconcileSpans(
        view: TextView,
        editable: Editable,
        newText: CharSequence,
        isRemoteChangeBeforeCursor: Boolean,
        selectionEnd: Int,
    ) {
        val oldSpanValues = mutableSetOf<SpanCache>()
        (view as? SpanSource)?.spans?.forEach {
            if (it.span is SESpan<*>) {
                oldSpanValues.add(it)
            }
        } ?: run {
            editable.getSpans(0, editable.length, SESpan::class.java).forEach {
                oldSpanValues.add(
                    SpanCache(
                        span = it,
                        spanStart = editable.getSpanStart(it),
                        spanEnd = editable.getSpanEnd(it),
                        flags = editable.getSpanFlags(it),
                    ),
                )
            }
        }

        if (newText is Spannable) {
            newText.getSpans(0, newText.length, SESpan::class.java).forEach { span ->
                reconcileSpan(newText, span, editable, oldSpanValues)
                // An alignment span also pushes its value into the SEEditText alignment.
                if (span is SEAlignmentSpan) {
                    (view as? SEEditText)?.let { it.seAlignment = span.value }
                }
            }
        }

        // Whatever is left has no counterpart in the new text.
        oldSpanValues.forEach {
            runCatching { editable.removeSpan(it.span) }
        }

        editable.spreadExclusiveSpans()

        // The marker exists only if replaceText set it, and the inserts and deletes shifted it
        // along with the text it covers.
        val markerStart = editable.getSpanStart(marker)
        val markerEnd = editable.getSpanEnd(marker)
        if (markerStart > -1 && markerEnd > -1) {
            setSelection(editable, markerStart, markerEnd)
        } else if (view.isFocused && isRemoteChangeBeforeCursor) {
            // A collapsed cursor goes back to its old end offset, clamped to the new length.
            setSelection(editable, selectionEnd.coerceAtMost(editable.length))
        }
        editable.removeSpan(marker)

        (view as? TextWatcherControl)?.textWatcherDisabled = false

        if (editable.getSpans(0, editable.length, SEListSpan::class.java).isNotEmpty()) {
            renumberOnLayout(view)
        }
    }

    /**
     * Returns whether every insert and delete kept the collapsed cursor in place. For example,
     * with old "ab", new "aXb" and the cursor at 1, the diff is EQUAL "a", INSERT "X" at 1, EQUAL
     * "b". The cursor equals textIndex and the character before it, 'a', differs from "X", so the
     * result is true and reconcileSpans puts the cursor back at 1.
     */
    fun applyTextChange(
        view: TextView,
        oldText: CharSequence,
        newText: CharSequence,
        selectionStart: Int,
        selectionEnd: Int,
    ): Boolean {
        val isCollapsedSelection = selectionStart == selectionEnd
        val editable = view.editableText
        val diffs = differ.diffMain(oldText.toString(), newText.toString())
        differ.diffCleanupSemantic(diffs)

        (view as? SpanSource)?.spans?.forEach {
            if (it.span is SEListSpan) {
                runCatching { editable.removeSpan(it.span) }
            }
        } ?: run {
            editable.getSpans(0, editable.length, SEListSpan::class.java).forEach {
                runCatching { editable.removeSpan(it) }
            }
        }

        // textIndex is the current offset in the editable. Inserted and equal text advance it,
        // while deleted text is gone from the editable and does not.
        var textIndex = 0
        var remoteChangeBeforeCursor = true
        diffs.forEach { diff ->
            when (diff.operation) {
                DiffMatchPatch.Operation.INSERT -> {
                    // getOrNull yields null at index -1, so an insert at offset 0 passes this last
                    // check.
                    remoteChangeBeforeCursor = remoteChangeBeforeCursor && isCollapsedSelection && selectionEnd == textIndex &&
                        editable.getOrNull(textIndex - 1)?.toString() != diff.text
                    runWithBatch(view, textIndex, insert = true) {
                        editable.insert(textIndex.coerceAtMost(editable.length), diff.text)
                    }
                }

                DiffMatchPatch.Operation.DELETE -> {
                    remoteChangeBeforeCursor = remoteChangeBeforeCursor && isCollapsedSelection && selectionEnd <= textIndex
                    // Deletes starting past the end of the editable are skipped, and the end of
                    // each delete is clamped to the length.
                    if (textIndex < editable.length) {
                        runWithBatch(view, textIndex, insert = false) {
                            editable.delete(textIndex, (diff.text.length + textIndex).coerceAtMost(editable.length))
                        }
                    }
                }

                DiffMatchPatch.Operation.EQUAL, null -> logPass()
            }
            if (diff.operation != DiffMatchPatch.Operation.DELETE) textIndex += diff.text.length
        }

        return remoteChangeBeforeCursor
    }

    /**
     * A null view is ignored.
     */
    fun replaceText(oldText: CharSequence, newText: CharSequence, view: TextView?) {
        if (view == null) return
        val oldFilters = view.filters
        // Filters are cleared so that none of them can alter or reject the remote text;
        // restoreFilters puts them back on both exit paths.
        view.filters = arrayOf()
        val currentEditable = view.editableText
        // Falls back to a plain setText when the view is unfocused and the emptiness of its text
        // differs from that of newText, or when there is no editable.
        if ((view.isFocused || view.text.isNotEmpty() == newText.isNotEmpty()).not() || currentEditable == null) {
            view.text = newText
            restoreFilters(view, oldFilters)
            return
        }

        (view as? TextWatcherControl)?.textWatcherDisabled = true
        // The selection is read before any edit so that applyTextChange compares the diff offsets
        // against the cursor as it was.
        val selectionStart = currentEditable.getMinSelection()
        val selectionEnd = currentEditable.getMaxSelection()
        val hasFocus = view.isFocused
        if (hasFocus && selectionStart > -1 && selectionStart < selectionEnd) {
            currentEditable.setSpan(marker, selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val remoteChangeBeforeCursor = applyTextChange(view, oldText, newText, selectionStart, selectionEnd)
        reconcileSpans(view, currentEditable, newText, remoteChangeBeforeCursor, selectionEnd)

        restoreFilters(view, oldFilters)
        // Unfocused views are laid out again explicitly after the in-place edit.
        if (view.isFocused.not()) view.requestLayout()
    }
}
