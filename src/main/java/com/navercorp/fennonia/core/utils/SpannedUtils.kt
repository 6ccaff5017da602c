package com.navercorp.fennonia.core.utils

import android.text.Spanned
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.fennonia.core.span.SpanValue

/**
 * @param lhs The first [Spanned] to compare.
 * @param rhs The second [Spanned] to compare.
 * @param spanTypes The classes to compare. An empty set means skipping checking spans.
 *
 * @return true if two [Spanned]s have both same string and same span results between same span types.
 */
@InternalSeApi
fun areSpannedEqual(
    lhs: Spanned?,
    rhs: Spanned?,
    spanTypes: Set<Class<*>> = setOf(Any::class.java),
): Boolean {
    when {
        // Same reference, or both null, counts as equal without looking at spans.
        lhs == rhs -> return true
        lhs == null -> return false
        rhs == null -> return false
        lhs.length != rhs.length -> return false
        lhs.toString() != rhs.toString() -> return false
    }


    // An empty set compares only the text.
    if (spanTypes.isNotEmpty()) {
        for (type in spanTypes) {
            val leftArray = lhs.getSpans(0, lhs.length, type)
            val rightArray = rhs.getSpans(0, lhs.length, type)

            if (leftArray.size != rightArray.size) return false

            // getSpans order is not relied on: sorting by hash code lines up matching spans in
            // both arrays before they are compared pairwise.
            if (leftArray.size > 1) leftArray.sortBy { it.hashCode() }
            if (rightArray.size > 1) rightArray.sortBy { it.hashCode() }

            if (!leftArray.contentEquals(rightArray)) return false

            for ((index, left) in leftArray.withIndex()) {
                val right = rightArray[index]
                if (lhs.getSpanStart(left) != rhs.getSpanStart(right) ||
                    lhs.getSpanEnd(left) != rhs.getSpanEnd(right)
                ) {
                    return false
                }

                // Spans that are not SpanValue give null here, so only their equality and range
                // are compared.
                val l = (left as? SpanValue<*>)?.value
                val r = (right as? SpanValue<*>)?.value
                if (l != r) return false
            }
        }
    }

    return true
}
