/*
 * Runs spell checking over a list of editor component view models and turns the server's results
 * into clickable spans, each keyed by its character offset. requestSpellCheck picks one request
 * object per component, runs them all concurrently and concatenates their results in component
 * order. The request objects pull Spannables out of the model, either from annotated
 * ObservableField getters or from every table cell. requestSpellCheckInternal sends each text to
 * the API under a shared limit, then builds non-overlapping spans on the main dispatcher. Each
 * span gets getter and setter lambdas so it can read and replace the text later.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.text.Spannable
import android.text.SpannableString
import androidx.databinding.ObservableField
import app.place.model.SpellCheckResult
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckReflection.getPriority
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckReflection.isAnnotated
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckReflection.isModelAnnotated
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.core.span.BackgroundColorSpanStyle
import com.navercorp.fennonia.core.span.FontColorSpanStyle
import com.navercorp.fennonia.core.span.LinkSpanStyle
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import java.util.TreeMap
import kotlin.comparisons.compareValues
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * Each subclass is a suspend function taking the api, component index, model, progress callback
 * and click handler, and it returns (offset, span) pairs whose offsets are relative to one text.
 */
sealed class SpellCheckRequest :
    suspend (EditorApi, Int, SEBaseViewModel<*>, () -> Unit, (SESpellCheckSpan) -> Unit) -> List<Pair<Int, SESpellCheckSpan>> {

    companion object {
        /**
         * Shared by every request object, so at most five API calls run at once across all
         * components; it is acquired and released only in requestSpellCheckInternal.
         */
        private val semaphore = Semaphore(5)

        /**
         * Searches again from one past each hit, so overlapping occurrences are all recorded; for
         * example, "aa" in "aaa" gives 0 and 1, in ascending order.
         */
        private tailrec fun collectMatchIndices(
            sequence: CharSequence,
            target: String,
            list: MutableList<Int>,
            start: Int
        ) {
            val index = sequence.indexOf(target, start)
            if (index == -1) return

            list.add(index)
            collectMatchIndices(sequence, target, list, index + 1)
        }

        suspend fun requestSpellCheck(
            api: EditorApi,
            components: List<SEBaseViewModel<*>>,
            notifyProgress: () -> Unit,
            onSpanClick: (spellCheckSpan: SESpellCheckSpan) -> Unit,
        ): List<Pair<Int, SESpellCheckSpan>> = coroutineScope {

            components
                .mapIndexed { index, model ->
                    async {
                        // Branch order matters: an annotated model uses ForCommonComponent even if
                        // it is a table, and oversized tables are caught before the general table
                        // branch.
                        when {
                            isModelAnnotated(model) ->
                                ForCommonComponent(
                                    api, index, model, notifyProgress, onSpanClick
                                )

                            model is SEEditorTableViewModel && model.isOversized ->
                                ForNothing(api, index, model, notifyProgress, onSpanClick)

                            model is SEEditorTableViewModel ->
                                ForTableComponent(
                                    api, index, model, notifyProgress, onSpanClick
                                )

                            else ->
                                ForNothing(api, index, model, notifyProgress, onSpanClick)
                        }

                    }
                }
                .awaitAll()
                .flatten()

        }
    }

    private fun findMatchIndices(sequence: CharSequence, target: String): List<Int> =
        buildList {
            collectMatchIndices(sequence, target, this, 0)
        }

    /**
     * Swaps each SEBackgroundColorSpan, SEFontColorSpan and SELinkSpan for its style counterpart
     * over the same range with the same flags; other SpanValue spans stay as they are.
     */
    private fun convertSpanTypes(spannable: Spannable) {
        spannable
            .getSpans(0, spannable.length, SpanValue::class.java)
            .forEach {
                val newSpan = when (it) {
                    is SEBackgroundColorSpan -> BackgroundColorSpanStyle(it)
                    is SEFontColorSpan -> FontColorSpanStyle(it)
                    is SELinkSpan -> LinkSpanStyle(it)
                    else -> return@forEach
                }
                val spanStart = spannable.getSpanStart(it)
                val spanEnd = spannable.getSpanEnd(it)
                val spanFlags = spannable.getSpanFlags(it)
                spannable.removeSpan(it)
                spannable.setSpan(newSpan, spanStart, spanEnd, spanFlags)
            }
    }

    /**
     * Map keys are span starts, and a span covers key through key plus its text length, checked as
     * closed ranges.
     */
    private fun replaceOverlappingSpans(
        start: Int,
        end: Int,
        map: TreeMap<Int, SESpellCheckSpan>,
        create: () -> SESpellCheckSpan
    ) {
        val overlappingSpans = map.filter { (k, v) -> ((k..k + v.text.length).any { it in start..end }) }
        val insideSpans = map.filter { (k, v) -> start <= k && k + v.text.length <= end }
        // A new match is dropped if any span it touches is not wholly inside it. For example, with
        // a span at 2 of length 3 (2..5), the range 0..6 removes it and puts a new span at 0,
        // while 4..7 leaves the map unchanged. Because the ranges are closed, even an adjacent
        // span at 0..3 blocks the range 3..5.
        if (overlappingSpans.count() > insideSpans.count()) {
            return
        }
        insideSpans.keys.forEach { map.remove(it) }
        map[start] = create()
    }

    private fun applySpellCheckResult(
        componentIndex: Int,
        spannableGetter: () -> Spannable?,
        spannableSetter: (Spannable) -> Unit,
        spanClick: (spellCheckSpan: SESpellCheckSpan) -> Unit,
        spellCheckResults: List<SpellCheckResult>
    ): List<Pair<Int, SESpellCheckSpan>> {
        // If the text is gone there are no spans, and the existing spans are not converted.
        val spannable = spannableGetter() ?: return emptyList()
        convertSpanTypes(spannable)
        val spanResults = TreeMap<Int, SESpellCheckSpan>()
        // Equal results are merged first, and the set's iteration order decides which of two
        // conflicting matches is kept.
        spellCheckResults.toHashSet().forEach { result ->
            val (errata, suggest) = result.filteredErrataSuggest
            // Matches are found by searching the live spannable for the errata text, so the
            // normalization applied before the request never shifts these offsets.
            findMatchIndices(spannable, errata)
                .forEach {
                    replaceOverlappingSpans(it, it + errata.length, spanResults) {
                        SESpellCheckSpan(
                            errata, false, false, componentIndex, suggest,
                            spannableGetter, spannableSetter, spanClick,
                        )
                    }
                }
        }

        // The TreeMap yields pairs sorted by offset.
        return spanResults.toList()
    }

    protected suspend fun requestSpellCheckInternal(
        spannable: Spannable,
        api: EditorApi,
        componentIndex: Int,
        spannableGetter: () -> Spannable?,
        spannableSetter: (Spannable) -> Unit,
        spanClick: (spellCheckSpan: SESpellCheckSpan) -> Unit,
        notifyProgress: () -> Unit
    ): List<Pair<Int, SESpellCheckSpan>> {
        // Acquired before the try, and the finally releases it even if the request throws or is
        // cancelled.
        semaphore.acquire()
        // A null result means the text was blank or nothing was found; the method then returns
        // early without calling notifyProgress.
        val result = try {
            withContext(SeDispatchers.ioDispatcher) {
                // Runs of newlines collapse to one and the object replacement character becomes a
                // space before sending; blank text skips the API call entirely.
                spannable.toString()
                    .replace("(\\n)+".toRegex(), "\n")
                    .replace("\ufffc", " ")
                    .takeIf(String::isNotBlank)
                    ?.let { api.requestSpellCheck(it) }
                    ?: emptyList()
            }
                .takeIf(List<SpellCheckResult>::isNotEmpty)
        } finally {
            semaphore.release()
        } ?: return emptyList()

        // Progress and span building run on the main immediate dispatcher because
        // applySpellCheckResult mutates the spannable's spans.
        return withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
            notifyProgress()
            applySpellCheckResult(
                componentIndex,
                spannableGetter,
                spannableSetter,
                spanClick,
                result
            )
        }
    }

    /**
     * Handles oversized tables and models that are neither annotated nor tables; it makes no API
     * call and sends no progress notification.
     */
    data object ForNothing : SpellCheckRequest() {

        override suspend fun invoke(
            api: EditorApi,
            componentIndex: Int,
            model: SEBaseViewModel<*>,
            notifyProgress: () -> Unit,
            spanClick: (SESpellCheckSpan) -> Unit
        ): List<Pair<Int, SESpellCheckSpan>> = emptyList<Pair<Int, SESpellCheckSpan>>()
    }

    data object ForCommonComponent : SpellCheckRequest() {
        /**
         * Takes the public methods of the runtime class that pass isAnnotated and sorts them by
         * ascending getPriority; the results are concatenated in that order.
         */
        private fun getAnnotatedMethods(model: SEBaseViewModel<*>) =
            model::class.java
                .methods
                .filter(::isAnnotated)
                .sortedWith { a, b ->
                    compareValues(
                        getPriority(a),
                        getPriority(b)
                    )
                }

        override suspend fun invoke(
            api: EditorApi,
            componentIndex: Int,
            model: SEBaseViewModel<*>,
            notifyProgress: () -> Unit,
            spanClick: (SESpellCheckSpan) -> Unit
        ): List<Pair<Int, SESpellCheckSpan>> = coroutineScope {

            val spellCheckAnnotatedMethods = getAnnotatedMethods(model)

            spellCheckAnnotatedMethods
                .map { method ->
                    async {
                        // The getter is invoked again on each use, so later reads and writes reach
                        // the field's current value instead of one captured now.
                        val spannableField = {
                            try {
                                // Only the ObservableField part of the cast is checked at runtime;
                                // any failure while invoking or casting becomes an
                                // IllegalStateException.
                                method.invoke(model) as ObservableField<Spannable>
                            } catch (e: Throwable) {
                                throw IllegalStateException(
                                    "should annotate on getter of ObservableField<Spannable>",
                                    e
                                )
                            }
                        }
                        // A field holding null contributes no spans for this method.
                        val spannable = spannableField().get()
                            ?: return@async emptyList<Pair<Int, SESpellCheckSpan>>()

                        requestSpellCheckInternal(
                            spannable,
                            api,
                            componentIndex,
                            spannableGetter = {
                                spannableField().get()
                            },
                            spannableSetter = {
                                spannableField().set(it)
                            },
                            spanClick,
                            notifyProgress
                        )
                    }
                }
                .awaitAll()
                .flatten()
        }

    }

    data object ForTableComponent : SpellCheckRequest() {

        override suspend fun invoke(
            api: EditorApi,
            componentIndex: Int,
            model: SEBaseViewModel<*>,
            notifyProgress: () -> Unit,
            spanClick: (SESpellCheckSpan) -> Unit
        ): List<Pair<Int, SESpellCheckSpan>> = coroutineScope {
            // Relies on requestSpellCheck routing only SEEditorTableViewModel here; any other
            // model throws ClassCastException.
            val model = model as SEEditorTableViewModel
            // All rows are flattened into one list of cells, and every cell's pairs share the
            // table's componentIndex, with offsets relative to that cell's own text.
            model.allCells.flatten()
                .map { cell ->
                    async {
                        // A null cell text becomes empty text, which is blank and so sends no
                        // request.
                        val spannable = cell.textSpannable ?: SpannableString("")

                        requestSpellCheckInternal(
                            spannable,
                            api,
                            componentIndex,
                            spannableGetter = {
                                cell.textSpannable
                            },
                            spannableSetter = {
                                cell.textSpannable = it
                            },
                            spanClick,
                            notifyProgress
                        )
                    }
                }
                .awaitAll()
                .flatten()
        }

    }
}
