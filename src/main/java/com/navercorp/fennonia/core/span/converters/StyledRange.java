package com.navercorp.fennonia.core.span.converters;

import Nullability.NonNull2;

import com.navercorp.fennonia.core.span.CopyableSpan;

import java.util.List;

import kotlin.ranges.IntRange;

/**
 * Contains the styled range and its respective spans.
 */
public final class StyledRange {

    /**
     * This is a Kotlin IntRange, so its last value is inclusive.
     */
    @NonNull2
    public final IntRange range;

    @NonNull2
    public final List<CopyableSpan<?>> spans;

    public StyledRange(@NonNull2 IntRange range, @NonNull2 List<? extends CopyableSpan<?>> spans) {
        super();
        this.range = range;
        // The raw cast lets a list of any CopyableSpan subtype be stored under the wider element
        // type. The same list object is kept.
        this.spans = (List<CopyableSpan<?>>) (List) spans;
    }

    @NonNull2
    public final IntRange getRange() {
        return range;
    }

    @NonNull2
    public final List<CopyableSpan<?>> getSpans() {
        return spans;
    }

}
