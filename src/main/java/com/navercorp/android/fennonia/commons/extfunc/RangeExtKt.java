/*
 * Tests whether two closed ranges share at least one value.
 */
package com.navercorp.android.fennonia.commons.extfunc;

import androidx.annotation.NonNull;

import kotlin.ranges.ClosedRange;

public final class RangeExtKt {

    /**
     * Touching endpoints count as overlap: 1..3 and 3..5 overlap because both comparisons give
     * zero.
     */
    public static final <T extends Comparable<? super T>> boolean overlaps(@NonNull ClosedRange<T> range1, @NonNull ClosedRange<T> range2) {
        // (StartA <= EndB)  and  (EndA >= StartB)
        return range1.getStart().compareTo(range2.getEndInclusive()) <= 0
                && range2.getStart().compareTo(range1.getEndInclusive()) <= 0;
    }
}
