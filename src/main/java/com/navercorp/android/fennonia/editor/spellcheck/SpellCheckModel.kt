/*
 * Spell-checks editor text and marks each reported error in place with a clickable
 * SESpellCheckSpan. requestSpellCheck walks the view models: it reads text through reflected
 * getters or table cells and starts one IO Deferred per text. Each Deferred launches
 * hideForbiddenSpans on Main and sends the plain text to EditorApi. It then applies the results on
 * Main and resolves to the new spans ordered by start offset. The getter and setter closures let
 * each span re-read and replace its component's current text later. onProgress fires once per API
 * call, on success or failure.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.text.Spannable
import android.text.Spanned
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel
import com.navercorp.android.fennonia.network.apis.EditorApi
import app.place.model.SpellCheckResult
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.span.SEBgColorHideSpan
import com.navercorp.fennonia.core.span.SEFontColorHideSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SELinkHideSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import java.lang.reflect.Method
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

// Adds the span only when every spell-check span in the range lies inside it; those spans are replaced.
private fun Spannable.addErrataUnlessOverlapped(
    errataStart: Int,
    errataEnd: Int,
    result: TreeMap<Int, SESpellCheckSpan>,
    spanCreator: () -> SESpellCheckSpan,
) {
    val spans = this.getSpans(errataStart, errataEnd, SESpellCheckSpan::class.java)
    val changeable = arrayListOf<SESpellCheckSpan>()

    for (span in spans) {
        // A span counts as replaceable only if it lies fully inside the errata range.
        if (errataStart <= getSpanStart(span) && errataEnd >= getSpanEnd(span)) {
            changeable.add(span)
        }
    }

    // changeable is a subset of spans, so this holds only when every found span is contained. For
    // example, an existing span at 3..5 with range 2..6 is replaced, but an existing 4..8 blocks
    // adding 2..6.
    if (spans.size <= changeable.size) {
        for (span in changeable) {
            // result is keyed by start offset; removing the entry keeps the map matching the spans
            // left in the text.
            result.remove(getSpanStart(span))
            removeSpan(span)
        }

        val span = spanCreator()
        setSpan(span, errataStart, errataEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        result[errataStart] = span
    }
}

/**
 * Returns every start offset of s, overlapping ones included, e.g. "aa" in "aaa" gives [0, 1].
 */
private fun CharSequence.findAllIndexOf(s: String): List<Int> {
    val result = arrayListOf<Int>()
    var i = 0
    while (true) {
        i = indexOf(s, i)
        if (i == -1) break
        result.add(i)
        // Resuming one past the last match is what lets overlapping matches be found.
        i++
    }
    return result
}

internal fun applySpellCheckResult(
    cIndex: Int,
    getter: () -> Spannable?,
    setter: (Spannable) -> Unit,
    spanClick: (SESpellCheckSpan) -> Unit,
    spellCheckResults: List<SpellCheckResult>,
): List<SESpellCheckSpan> {
    
    // With no current text there is nothing to mark.
    val spannable = getter() ?: return emptyList()
    val result = TreeMap<Int, SESpellCheckSpan>()

    
    // The hash set drops equal results, and its iteration order decides which of two overlapping
    // errata gets placed first.
    for (spellCheckResult in spellCheckResults.toHashSet()) {
        // first is the text searched for; second is the suggestion stored in the span.
        val filteredErrataSuggest = spellCheckResult.filteredErrataSuggest
        val index = filteredErrataSuggest.first
        val suggest = filteredErrataSuggest.second

        
        for (start in spannable.findAllIndexOf(index)) {
            val end = start + index.length

            spannable.addErrataUnlessOverlapped(
                errataStart = start,
                errataEnd = end,
                result = result
            ) {
                // The creator runs only when the span is actually placed.
                SESpellCheckSpan(index, false, false, cIndex, suggest, getter, setter, spanClick)
            }
        }
    }

    // TreeMap yields the spans in ascending start order.
    return result.values.toList()
}

/**
 * Swaps background color, font color and link spans for hide wrappers built from the original,
 * keeping range and flags; other SpanValue spans stay.
 */
internal fun Spannable.hideForbiddenSpans() {
    getSpans(0, length, SpanValue::class.java).forEach { oldSpan ->
        val newSpan = when (oldSpan) {
            is SEBackgroundColorSpan -> SEBgColorHideSpan(oldSpan)
            is SEFontColorSpan -> SEFontColorHideSpan(oldSpan)
            is SELinkSpan -> SELinkHideSpan(oldSpan)
            else -> return@forEach
        }

        val start = getSpanStart(oldSpan)
        val end = getSpanEnd(oldSpan)
        val flag = getSpanFlags(oldSpan)

        removeSpan(oldSpan)
        setSpan(newSpan, start, end, flag)
    }
}

/**
 * i is the component's position in viewModels and becomes the spans' component index. Tables yield
 * one Deferred per non-null cell, and other view models yield none.
 */
fun CoroutineScope.requestSpellCheck(
    editorApi: EditorApi,
    viewModels: List<SEBaseViewModel<*>>,
    onProgress: () -> Unit,
    spanClick: (span: SESpellCheckSpan) -> Unit,
): List<Deferred<List<SESpellCheckSpan>>> = viewModels.mapIndexed { i, vm -> i to vm }.flatMap { (i, vm) ->
    if (vm.isSpellCheckVM()) {
        vm
            .javaClass
            .methods
            .filter { method -> method.isSpellCheckGetter() }
            .sortedBy { method -> method.spellCheckPriority }
            .map { method -> requestSpellCheckForCommonViewModelAsync(method, vm, editorApi, i, spanClick, onProgress) }
    } else if (vm is SEEditorTableViewModel) {
        requestSpellCheckForTable(editorApi, i, vm, onProgress, spanClick)
    } else {
        emptyList()
    }
}

private fun CoroutineScope.requestSpellCheckForCommonViewModelAsync(
    valueGetter: Method,
    vm: SEBaseViewModel<*>,
    editorApi: EditorApi,
    index: Int,
    spanClick: (span: SESpellCheckSpan) -> Unit,
    onProgress: () -> Unit,
): Deferred<List<SESpellCheckSpan>> = run {
    val spannableField: ObservableField<Spannable>

    try {
        // Any failure of the invoke or the cast surfaces as an Exception with this message.
        spannableField = valueGetter.invoke(vm) as ObservableField<Spannable>
    } catch (e: Exception) {
        throw Exception("should annotate on getter of observableField<Spannable>")
    }

    val spannable = spannableField.get()
    // A null value gives an empty Deferred without calling the API.
    if (spannable == null) {
        async { emptyList<SESpellCheckSpan>() }
    } else {
        requestSpellCheckInternalAsync(
            spannable = spannable,
            editorApi = editorApi,
            componentIndex = index,
            spannableGetter = { (valueGetter.invoke(vm) as ObservableField<Spannable>).get() },
            spannableSetter = { (valueGetter.invoke(vm) as ObservableField<Spannable>).set(it) },
            spanClick = spanClick,
            onProgress = onProgress
        )
    }
}

private fun CoroutineScope.requestSpellCheckForTable(
    editorApi: EditorApi,
    cIndex: Int,
    vm: SEEditorTableViewModel,
    onProgress: () -> Unit,
    spanClick: (span: SESpellCheckSpan) -> Unit,
): List<Deferred<List<SESpellCheckSpan>>> {
    // Oversized tables are skipped entirely.
    if (vm.isOversized) return emptyList()

    return buildList {
        for (i in 0 until vm.rowCount) {
            for (j in 0 until vm.getCellCount(i)) {
                val cell = vm.allCells[i][j]
                val spannable = cell.textSpannable
                if (spannable != null) {
                    add(requestSpellCheckInternalAsync(
                        spannable = spannable,
                        editorApi = editorApi,
                        componentIndex = cIndex,
                        spannableGetter = { vm.allCells[i][j].textSpannable },
                        spannableSetter = { vm.allCells[i][j].textSpannable = it },
                        spanClick = spanClick,
                        onProgress = onProgress,
                    ))
                }
            }
        }
    }
}

private fun CoroutineScope.requestSpellCheckInternalAsync(
    spannable: Spannable,
    editorApi: EditorApi,
    componentIndex: Int,
    spannableGetter: () -> Spannable?,
    spannableSetter: (Spannable) -> Unit,
    spanClick: (span: SESpellCheckSpan) -> Unit,
    onProgress: () -> Unit
) = async(Dispatchers.IO) {
    // The hiding pass is launched, not awaited, before the request.
    launch(Dispatchers.Main) {
        spannable.hideForbiddenSpans()
    }

    // supervisorScope returns only after its launched onProgress posts complete.
    supervisorScope {
        // Empty text returns no spans, and onProgress is not called.
        val spellcheckTarget = spannable.takeIf { it.isNotEmpty() }
            ?: return@supervisorScope emptyList<SESpellCheckSpan>()

        // progress is reported whether the request succeeds or fails
        val spellCheckApiResult = try {
            editorApi.requestSpellCheck(spellcheckTarget.toString())
        } catch (e: Throwable) {
            // Progress is posted before rethrowing, so the Deferred completes exceptionally.
            launch(Dispatchers.Main) { onProgress() }
            throw e
        }

        launch(Dispatchers.Main) { onProgress() }
        // Results are applied on Main because applying them adds and removes spans on the
        // Spannable.
        withContext(Dispatchers.Main) {
            applySpellCheckResult(
                cIndex = componentIndex,
                spellCheckResults = spellCheckApiResult,
                getter = spannableGetter,
                setter = spannableSetter,
                spanClick = spanClick
            )
        }
    }
}
