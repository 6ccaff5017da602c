/*
 * Two closed ranges overlap when each starts no later than the other ends.
 */
package com.navercorp.android.fennonia.commons.extfunc

internal infix fun <T : Comparable<T>> ClosedRange<T>.overlaps(other: ClosedRange<T>): Boolean {
    // Shared endpoints count, so 1..3 and 3..5 overlap while 1..2 and 3..5 do not.
    return this.start <= other.endInclusive && other.start <= this.endInclusive
}
