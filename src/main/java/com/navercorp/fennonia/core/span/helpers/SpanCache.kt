/*
 * Holds one span with its range and flags, and tests whether that range intersects a given range,
 * with zero-width ranges counting even when they only touch.
 */
package com.navercorp.fennonia.core.span.helpers

import com.navercorp.android.fennonia.commons.InternalSeApi

@InternalSeApi
data class SpanCache(
    val span: Any,
    val spanStart: Int,
    val spanEnd: Int,
    val flags: Int,
) {
    fun overlaps(start: Int, end: Int): Boolean {
        val overlapStart = spanStart <= end
        val overlapEnd = spanEnd >= start
        // Ranges that only share an edge overlap only when one is empty: [2,5] and [5,8] give
        // false, while [5,5] and [5,8] give true.
        val overlap = spanStart == spanEnd || start == end
                || spanStart != end && spanEnd != start // enable zero width span
        return overlapStart && overlapEnd && overlap
    }
}
