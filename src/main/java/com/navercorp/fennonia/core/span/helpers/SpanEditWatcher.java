package com.navercorp.fennonia.core.span.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextWatcher;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.InternalSeApi;
import com.navercorp.android.fennonia.commons.util.PassLoggingKt;

/**
 * An utility class that observes the text and span changes in an string
 * and invalidates a [source]. Note that it only asks for
 * the refreshing across the whole span collection. It is not
 * responsible to minify the number of changes, such as merging
 * changes that applies to the same range.
 */
@StabilityInferred(parameters = 0)
@InternalSeApi
public final class SpanEditWatcher implements TextWatcher, SpanWatcher {

    public static final int $stable = 8;

    @NonNull
    public final SpanSource source;

    public SpanEditWatcher(@NonNull SpanSource source) {
        super();
        this.source = source;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        PassLoggingKt.logPass();
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
        // Invalidation happens before the text changes; the two later text callbacks only log.
        source.invalidateSpans();
    }

    @Override
    public void onSpanAdded(@Nullable Spannable text, @Nullable Object span, int start, int end) {
        // Every span event invalidates, whatever the span type. SpanCacheWatcher, by contrast,
        // reacts only to SpanValue.
        source.invalidateSpans();
    }

    @Override
    public void onSpanChanged(@Nullable Spannable text, @Nullable Object span, int oldStart, int oldEnd, int newStart, int newEnd) {
        // One edit can reach invalidate several times, once from beforeTextChanged and again for
        // each span it moves.
        source.invalidateSpans();
    }

    @Override
    public void onSpanRemoved(@Nullable Spannable text, @Nullable Object span, int start, int end) {
        source.invalidateSpans();
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        PassLoggingKt.logPass();
    }

}
