/*
 * Finds accordion sections in the document's flat list of view models. An opening marker
 * (`component.open == true`) and a closing marker (`open == false`) bound each section. The list
 * is fetched from the provider on every call, so results follow the adapter's current contents. A
 * range is found by scanning backward for the nearest opener and forward for the nearest closer.
 * `setAccordionOpen` sets both markers' expanded state and passes the affected positions to the
 * notifier. The secondary constructor wires the provider to the adapter's view models and the
 * notifier to the adapter's change notifications.
 */
package com.navercorp.fennonia.core.accordion

import android.content.Context
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.SEDocumentAdapter
import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

@InternalSeApi
open class AccordionSpec<T : ExpandableViewModel>
constructor(
    private val viewModelsProvider: () -> List<SEBaseViewModel<*>>,
    val notifier: (IntRange) -> Unit,
) {
    constructor(
        adapter: SEDocumentAdapter<*>,
    ) : this(
        viewModelsProvider = adapter::viewModels,
        notifier = createNotifier(adapter),
    )

    companion object {
        // An empty range notifies nothing. A single position uses `notifyItemChanged`. Otherwise
        // the range's first index and count are used, so 3..7 becomes `notifyItemRangeChanged(3,
        // 5)`.
        fun createNotifier(adapter: SEDocumentAdapter<*>): (IntRange) -> Unit {
            return { range: IntRange ->
                when {
                    range.isEmpty() -> logPass()
                    range.first == range.last -> {
                        adapter.notifyItemChanged(range.first)
                    }

                    else -> {
                        adapter.notifyItemRangeChanged(range.first, range.count())
                    }
                }
            }
        }

        // False when no document view is found, its adapter is not an `SEDocumentAdapter`, the
        // adapter has no spec, or the model lies outside every range.
        fun isAccordionInDocument(
            model: SEBaseViewModel<*>,
            context: Context,
        ): Boolean {
            return (context.let {
                DocumentRecyclerView.findDocumentView(it)?.adapter as? SEDocumentAdapter<*>
            })?.accordionSpec
                ?.findRangeOf(model) != null
        }
    }

    /**
     * Ordering uses only the list position; equality, being a data class, also compares the
     * accordion.
     */
    data class IndexedAccordion<T : ExpandableViewModel>(
        val index: Int,
        val accordion: T
    ) : Comparable<IndexedAccordion<T>> {
        override fun compareTo(other: IndexedAccordion<T>): Int {
            return index.compareTo(other.index)
        }
    }

    data class AccordionRange<T : ExpandableViewModel>(
        override val start: IndexedAccordion<T>,
        override val endInclusive: IndexedAccordion<T>,
    ) : ClosedRange<IndexedAccordion<T>> {
        /**
         * Counts both markers. A start at 2 and an end at 6 give a size of 5.
         */
        val size = endInclusive.index - start.index + 1
    }

    fun getViewModels(): List<SEBaseViewModel<*>> {
        return viewModelsProvider()
    }

    /**
     * Does nothing for models outside a range or when both markers already match `open`. Otherwise
     * it sets both markers. With markers at 2 and 6 it notifies 3..6: the rows after the opener,
     * including the closer.
     */
    fun setAccordionOpen(viewModel: ExpandableViewModel, open: Boolean) {
        val range = findRangeOf(viewModel) ?: return

        if (range.start.accordion.expandedFlow.value != open
            || range.endInclusive.accordion.expandedFlow.value != open
        ) {
            range.start.accordion.setExpanded(open)
            range.endInclusive.accordion.setExpanded(open)
            this.notifier.invoke(IntRange(range.start.index + 1, range.endInclusive.index))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun findAccordionClose(index: Int): IndexedAccordion<T>? {
        val viewModels = getViewModels()

        return when {
            (index < 0 || index >= viewModels.size) -> null
            else -> {
                val indexedAccordion = viewModels.getOrNull(index) as? T

                if (indexedAccordion?.component?.open == false) {
                    IndexedAccordion(index, indexedAccordion)
                } else {
                    // Only the nearest accordion after the index is considered.
                    (index + 1..viewModels.lastIndex)
                        .asSequence()
                        .mapNotNull { i -> (viewModels.getOrNull(i) as? T)?.let { IndexedAccordion(i, it) } }
                        .firstOrNull()
                        ?.takeIf { it.accordion.component?.open == false }
                }
            }
        }
    }

    /**
     * Returns the opposite marker of the model's range. It returns null for non-expandable models,
     * models outside any range, and expandable models that are neither marker.
     */
    fun findPartner(model: SEBaseViewModel<*>?): ExpandableViewModel? {
        if (model !is ExpandableViewModel) {
            return null
        }

        val range = findRangeOf(model) ?: return null

        if (model == range.start.accordion) {
            return range.endInclusive.accordion
        }

        if (model == range.endInclusive.accordion) {
            return range.start.accordion
        }

        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun findAccordionOpen(index: Int): IndexedAccordion<T>? {
        val viewModels = getViewModels()

        return when {
            (index < 0 || index >= viewModels.size) -> null
            else -> {
                val indexedAccordion = viewModels.getOrNull(index) as? T

                if (indexedAccordion?.component?.open == true) {
                    IndexedAccordion(index, indexedAccordion)
                } else {
                    // Only the nearest accordion before the index is considered.
                    (index - 1 downTo 0)
                        .asSequence()
                        .mapNotNull { i -> (viewModels.getOrNull(i) as? T)?.let { IndexedAccordion(i, it) } }
                        .firstOrNull()
                        ?.takeIf { it.accordion.component?.open == true }
                }
            }
        }
    }

    /**
     * A range exists only when both an opener at or before `index` and a closer at or after it are
     * found. For markers at 0 and 3, `findRange(2)` gives 0..3 with a size of 4.
     */
    fun findRange(index: Int): AccordionRange<T>? {
        return findAccordionOpen(index)?.let { indexedAccordion ->
            findAccordionClose(index)?.let {
                AccordionRange(indexedAccordion, it)
            }
        }
    }

    fun findRangeOf(model: SEBaseViewModel<*>): AccordionRange<T>? {
        // A model not in the list yields -1, which both finders reject, so the result is null.
        return findRange(getViewModels().indexOf(model))
    }

    /**
     * Expandable models, the markers themselves, always give false. Any other model is closed only
     * when it lies inside a range whose opener is not expanded.
     */
    fun isClosed(model: SEBaseViewModel<*>): Boolean {
        return if (model is ExpandableViewModel) {
            false
        } else findRangeOf(model).let {
            if (it == null) {
                false
            } else {
                !it.start.accordion.expandedFlow.value
            }
        }
    }
}
