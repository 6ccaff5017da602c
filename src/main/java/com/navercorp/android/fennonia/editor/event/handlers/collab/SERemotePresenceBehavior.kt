/*
 * Draws remote collaborators' presence inside a bound view holder. Once the item view is attached,
 * a lifecycle-scoped coroutine collects the model's remote selections. For each selection, it
 * marks a range in the matching EditText with a selection span and puts a user label span on the
 * character before the selection's end. When the text is empty, the label goes on the hint
 * instead. The behaviour keeps one job and one pending attach listener, and each bind drops the
 * previous ones before starting again.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.editor.binding.ViewModelBinder
import com.navercorp.android.fennonia.commons.ui.findAllDescendantsBy
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.fennonia.collab.base.data.selection.RemoteUserLabelSpan
import com.navercorp.fennonia.collab.base.data.selection.SERemoteSelectionSpan
import com.navercorp.fennonia.collab.base.data.selection.Selectable
import com.navercorp.fennonia.core.span.helpers.SpanSource
import com.navercorp.fennonia.core.span.helpers.TextViewNeededSpanHelper
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import remote.SelectionState

internal class SERemotePresenceBehavior<T : SEBaseViewModel<*>> :
    ViewModelBinder<T> {
    /**
     * Collection coroutine of the latest bind; it is cancelled at the start of the next bind.
     */
    private var job: Job? = null
    /**
     * Listener from the latest bind that waits for attach when the view was detached; the next
     * bind removes it so an earlier model is not collected.
     */
    private var attachListener: View.OnAttachStateChangeListener? = null

    override fun bind(
        holder: BaseViewHolder<T>,
        model: T,
    ) {
        handleRemoteTextSelection(holder, model)
    }

    // Shift of an index in the cleaned string when walked against the original string
    private fun mapOffset(
        hasMismatch: Boolean,
        oldString: String,
        newString: String,
        boundary: Int,
        enumerateTo: Int,
    ): Int =
        if (hasMismatch && boundary <= enumerateTo) {
            // j walks oldString (the cleaned text) and k walks newString (the original); on a
            // mismatch k skips one extra character, so k - j counts the skipped characters up to
            // and including enumerateTo. Example: original a, U+2060, b with cleaned "ab" and
            // enumerateTo 1: the first step matches and moves both to 1; the second compares 'b'
            // with U+2060, so k goes to 3 and j to 2. The result is 1, so index 1 maps to 2, the
            // 'b'.
            var j = boundary
            var k = j
            repeat(enumerateTo - boundary + 1) {
                // Past the end, getOrNull gives null on both sides, which counts as a match and
                // adds no shift.
                if (oldString.getOrNull(j) != newString.getOrNull(k)) {
                    k++
                }
                k++
                j++
            }
            k - j
        } else {
            // Without any U+2060 in the text, or with enumerateTo before boundary, indices are
            // used unchanged.
            0
        }

    private fun normalizeRange(
        text: Spannable,
        start: Int,
        end: Int,
    ): Pair<Int, Int> {
        // Sorting first makes a backwards remote selection map the same as a forward one.
        val sortedStart = Integer.min(start, end)
        val sortedEnd = Integer.max(end, start)
        val editTextString = text.toString()
        // The selection's offsets are treated as positions in the text without U+2060 characters
        // and are shifted to positions in the editable text.
        val cleanEditTextString = editTextString.replace("\u2060", "")
        val hasZeroWidthJoinerMismatch = cleanEditTextString != editTextString
        val startOffset =
            mapOffset(
                hasZeroWidthJoinerMismatch,
                cleanEditTextString,
                editTextString,
                0,
                sortedStart,
            )
        // The end is walked from the beginning of the text, so its shift includes the start's.
        val endOffset =
            mapOffset(
                hasZeroWidthJoinerMismatch,
                cleanEditTextString,
                editTextString,
                0,
                sortedEnd,
            )
        val mappedStart = sortedStart + startOffset
        val mappedEnd = sortedEnd + endOffset
        // Sorting again and clamping to text.length keep the pair a valid setSpan range even when
        // a mapped offset passes the end of the text.
        val normalizedStart = Integer.min(mappedStart, mappedEnd)
        val normalizedEnd = Integer.max(mappedEnd, mappedStart)
        return Pair(
            Integer.min(normalizedStart, text.length),
            Integer.min(normalizedEnd, text.length),
        )
    }

    /**
     * Holds a found span, the Spanned it was found on (the editable text or the hint) and an
     * action that removes it from there; callers compare spanned with text or hint to tell where
     * an existing label lives.
     */
    @Suppress("ktlint:standard:class-naming")
    class SpanTarget<Span : Selectable>(
        val spanned: Spanned,
        val span: Span,
        val onRemove: () -> Unit,
    )

    /**
     * The reified span type picks which index of the selection must equal the span's
     * componentIndex: labels use userComponentIndex and selection spans use
     * selectionComponentIndex; any other type throws.
     */
    private inline fun <reified Span : Selectable> matchesSelection(
        span: Selectable,
        selection: SelectionState,
    ): Boolean =
        when (Span::class) {
            RemoteUserLabelSpan::class -> {
                span.componentIndex == selection.userComponentIndex
            }

            SERemoteSelectionSpan::class -> {
                span.componentIndex == selection.selectionComponentIndex
            }

            else -> {
                error("T must be either SERemoteCursorSpan or SERemoteSelectionSpan")
            }
        }

    /**
     * Looks first in the SpanSource list when the view implements it, then in the editable text,
     * and last in a Spanned hint; it returns null when no span of the type matches the selection.
     */
    private inline fun <reified Span : Selectable> EditText.getCollabSpan(selection: SelectionState): SpanTarget<Span>? {
        val selectedSpan =
            (this as? SpanSource)?.spans
                ?.firstOrNull { it.span is Span && matchesSelection<Span>(it.span as Span, selection) }?.span as? Span
                ?: this.text.let { editable ->
                    editable.getSpans(0, editable.length, Span::class.java).firstOrNull { matchesSelection<Span>(it, selection) }
                }

        if (selectedSpan != null) {
            return SpanTarget(this.text, selectedSpan) {
                runCatching {
                    this.text?.removeSpan(selectedSpan)
                }
            }
        }

        val hint = hint

        if (hint is Spanned) {
            val hintSpan = hint.getSpans(0, hint.length, Span::class.java)?.firstOrNull { matchesSelection<Span>(it, selection) }
            if (hintSpan != null) {
                return SpanTarget(hint, hintSpan) {
                    // The span is removed from a SpannableString built from the hint, and that
                    // string is then set as the hint again.
                    val stringWithSpansRemoved = SpannableString.valueOf(hint)

                    runCatching {
                        stringWithSpansRemoved.removeSpan(hintSpan)
                    }

                    this@getCollabSpan.hint = stringWithSpansRemoved
                }
            }
        }

        return null
    }

    private fun handleRemoteTextSelection(
        holder: BaseViewHolder<T>,
        model: T,
    ) {
        // Only the latest bind may collect, so the previous coroutine and any pending attach
        // listener are dropped first.
        job?.cancel()

        val view = holder.itemView
        attachListener?.let { view.removeOnAttachStateChangeListener(it) }
        attachListener = null

        // lifecycleScope needs the view-tree owner, which is looked up only once the view is
        // attached; without an owner, nothing is collected.
        if (view.isAttachedToWindow) {
            val owner = view.findViewTreeLifecycleOwner()
            if (owner == null) return

            job =
                owner.lifecycleScope.launch {
                    val lifecycle = owner.lifecycle
                    collectRemoteSelections(model, holder, lifecycle)
                }
        } else {
            view.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    // Stored at creation so that a later bind can remove this listener if attach
                    // has not happened yet.
                    init {
                        attachListener = this
                    }

                    override fun onViewAttachedToWindow(v: View) {
                        // The listener removes itself, so collection starts once per bind rather
                        // than on every attach.
                        view.removeOnAttachStateChangeListener(this)

                        val owner = v.findViewTreeLifecycleOwner()

                        if (owner == null) return

                        job =
                            owner.lifecycleScope.launch {
                                val lifecycle = owner.lifecycle
                                collectRemoteSelections(model, holder, lifecycle)
                            }
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                },
            )
        }
    }

    private suspend fun collectRemoteSelections(
        model: T,
        holder: BaseViewHolder<T>,
        lifecycle: Lifecycle,
    ) {
        // flowWithLifecycle stops collection below STARTED and restarts it on return. Within each
        // entry's list, a selection's index picks the EditText at the same index among the item
        // view's descendants, and selections with no EditText at their index are skipped.
        model
            .getRemoteSelections()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collect { selections ->
                selections.forEach { (_, selections) ->
                    selections.forEachIndexed { index, selection ->
                        holder
                            .itemView
                            .findAllDescendantsBy(EditText::class.java)
                            .toList()
                            .getOrNull(index)
                            ?.let { textView ->
                                if (selection.isActive) {
                                    // Active selections get spans set, and inactive ones have
                                    // theirs removed.
                                    textView.setSECollabSpans(selection)
                                } else {
                                    textView.removeSECollabSpans(selection)
                                }
                            }
                    }
                }
            }
    }

    private fun EditText.removeSECollabSpans(selection: SelectionState) {
        // The selection span is removed at once, while the label is looked up and removed 50 ms
        // later, so that lookup sees the spans present at that time.
        postDelayed(
            {
                getCollabSpan<RemoteUserLabelSpan>(selection)?.onRemove?.invoke()
            },
            50,
        )

        getCollabSpan<SERemoteSelectionSpan>(selection)?.onRemove?.invoke()
    }

    private fun EditText.setSECollabSpans(selection: SelectionState) {
        val editText = this
        // Without an editable, there is nothing to mark.
        val text = editText.text ?: return

        val start = selection.start
        val end = selection.end
        // Example: text a, U+2060, b, c with a selection from 3 to 1 sorts to 1..3 and maps to
        // 2..4, covering "bc".
        val (clampedStart, clampedEnd) = normalizeRange(text, start, end)

        val selectionSpanTarget =
            getCollabSpan<SERemoteSelectionSpan>(selection)
        val selectionSpan =
            selectionSpanTarget
                ?.span

        runCatching {
            // A collapsed range removes an existing selection span and does nothing when there is
            // none. A non-empty range re-sets the existing span or adds a new one, because setSpan
            // on an attached span only updates its range.
            if (selectionSpan != null && clampedStart == clampedEnd) {
                text.removeSpan(selectionSpan)
            } else if (clampedStart != clampedEnd) {
                text.setSpan(
                    selectionSpan
                        ?: SERemoteSelectionSpan(
                            selection.selectionComponentIndex,
                        ),
                    clampedStart,
                    clampedEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }

        // The label covers the one character before the selection end: end 5 gives 4..5, and end 0
        // gives 0..1.
        val zeroLengthSelectionStart = maxOf(clampedEnd, 1) - 1
        val zeroLengthSelectionEnd = maxOf(clampedEnd, 1)

        // An existing label is reused wherever it lives, so setting it moves it instead of adding
        // a second one.
        val userLabelSpanTarget = getCollabSpan<RemoteUserLabelSpan>(selection)
        val userLabelSpan =
            userLabelSpanTarget?.span
                ?: RemoteUserLabelSpan(selection.userComponentIndex, selection.label)

        // At the very start of the text box the label span is INCLUSIVE_EXCLUSIVE
        userLabelSpan.setCollapsed(clampedEnd == 0)
        runCatching {
            // Empty text has no character to carry the label, so the label goes on the hint.
            if (text.length == 0) {
                editText.updateHint(
                    userLabelSpanTarget,
                    userLabelSpan,
                )
            } else {
                // A label still on the hint is removed from there before it is set on the text.
                if (userLabelSpanTarget != null && userLabelSpanTarget.spanned != text) {
                    userLabelSpanTarget.onRemove()
                }

                text.setSpan(
                    userLabelSpan,
                    zeroLengthSelectionStart,
                    zeroLengthSelectionEnd,
                    if (userLabelSpan.isCollapsed()) {
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    } else {
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    },
                )
            }
        }
    }

    /**
     * Moves the user label onto the first hint character, first removing it from the text if it
     * lives there.
     */
    private fun EditText.updateHint(
        oldSpan: SpanTarget<RemoteUserLabelSpan>?,
        selectionSpan: RemoteUserLabelSpan,
    ) {
        if (oldSpan != null && oldSpan.spanned != hint) {
            oldSpan.onRemove()
        }

        // A null or empty hint is replaced by a single space, so that the range 0..1 exists for
        // the label.
        val currentHint =
            if (hint.isNullOrEmpty()) {
                if (this is SEEditText) {
                    setHint(hint)
                }

                " "
            } else {
                hint ?: ""
            }

        // The hint chosen now is spanned 50 ms later, and the result replaces whatever hint the
        // view has by then.
        postDelayed({
            val stringWithSpans =
                SpannableString.valueOf(
                    currentHint,
                )

            // A TextViewNeededSpanHelper already on the hint is reused; otherwise one is created
            // for this view and set over 0..1 as INCLUSIVE_INCLUSIVE.
            val placeholderSpan =
                stringWithSpans
                    .getSpans(0, stringWithSpans.length, TextViewNeededSpanHelper::class.java)
                    .firstOrNull()
                    ?: TextViewNeededSpanHelper(this).also {
                        stringWithSpans.setSpan(
                            it,
                            0,
                            1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                        )
                    }

            // The helper is told about the label span before the label is set on the string.
            placeholderSpan.onSpanAdded(
                stringWithSpans,
                selectionSpan,
                0,
                1,
            )

            stringWithSpans.setSpan(selectionSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            hint = stringWithSpans
        }, 50)
    }
}
