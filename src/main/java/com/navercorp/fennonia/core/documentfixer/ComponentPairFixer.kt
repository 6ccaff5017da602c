/*
 * Removes unmatched and empty accordion markers from a document's component list, scanning from
 * last to first. previous holds the nearest later AccordionComponent still waiting for a partner.
 * Each step returns EMPTY_RESULT to keep it, null to clear it, or a new IndexedValue to replace
 * it. A non-open accordion is held until an open one before it completes the pair. Removals only
 * hit the current index or previous.index, which is higher, so positions still to visit never
 * shift.
 */
package com.navercorp.fennonia.core.documentfixer

import app.document.component.AccordionComponent
import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.document.component.base.Document
import kotlin.math.abs

@StabilityInferred(parameters = 1)
class ComponentPairFixer : DocumentFixer {
    override suspend fun run(document: Document) {
        var previous: IndexedValue<AccordionComponent>? = null
        for (index in document.components.indices.reversed()) {
            val component = document.components[index] as? AccordionComponent
            val current: IndexedValue<AccordionComponent>? = when {
                component == null -> removeLeading(index, previous, document)
                previous == null -> keepOrRemove(document, index, component)
                else -> mergeAdjacent(document, index, component, previous)
            }
            if (current != EMPTY_RESULT) {
                previous = current
            }
        }
    }

    override fun supportsVersion(version: String): Boolean {
        return false
    }

    fun isLeadingClosed(index: Int, component: AccordionComponent) = index == 0 && !component.open

    fun keepOrRemove(
        document: Document,
        index: Int,
        component: AccordionComponent
    ): IndexedValue<AccordionComponent> {
        // An open one with nothing held has no partner after it, and a non-open one at index 0 has
        // no room for an open one before it.
        return if (component.open || isLeadingClosed(index, component)) {
            document.components.removeAt(index)
            EMPTY_RESULT
        } else {
            IndexedValue(index, component)
        }
    }

    fun removeLeading(
        index: Int,
        previous: IndexedValue<AccordionComponent>?,
        document: Document
    ): IndexedValue<AccordionComponent> {
        // A held one still unmatched when index 0 is a non-accordion is dropped.
        if (index == 0 && previous != null) {
            document.components.removeAt(previous.index)
        }
        return EMPTY_RESULT
    }

    fun mergeAdjacent(
        document: Document,
        index: Int,
        component: AccordionComponent,
        previous: IndexedValue<AccordionComponent>
    ): IndexedValue<AccordionComponent>? {
        // An open one directly before its partner makes an empty pair, so both go; previous.index
        // is removed first because it is the higher index.
        if (isAdjacentOpen(index, component, previous)) {
            document.components.removeAt(previous.index)
            document.components.removeAt(index)
            return null
        }

        return if (component.open) {
            null
        } else {
            // With two non-open ones in a row, the later, unmatched one is dropped and this one is
            // held instead.
            document.components.removeAt(previous.index)
            IndexedValue(index, component)
        }
    }

    fun isAdjacentOpen(index: Int, component: AccordionComponent, previous: IndexedValue<AccordionComponent>) =
        (component.open && abs(index - previous.index) == 1)


    companion object {
        @JvmField
        val EMPTY_RESULT = IndexedValue(-1, AccordionComponent())
    }
}
