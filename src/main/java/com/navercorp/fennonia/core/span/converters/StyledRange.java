package com.navercorp.fennonia.core.span.converters;

import androidx.annotation.NonNull;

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
    @NonNull
    public final IntRange range;

    @NonNull
    public final List<SpanValue<?>> spans;

    public StyledRange(@NonNull IntRange range, @NonNull List<? extends SpanValue<?>> spans) {
        super();
        this.range = range;
        // The raw cast lets a list of any CopyableSpan subtype be stored under the wider element
        // type. The same list object is kept.
        this.spans = (List<SpanValue<?>>) (List) spans;
    }

    @NonNull
    public final IntRange getRange() {
        return range;
    }

    @NonNull
    public final List<SpanValue<?>> getSpans() {
        return spans;
    }

}
