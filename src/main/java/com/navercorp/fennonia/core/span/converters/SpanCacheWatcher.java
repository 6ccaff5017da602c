package com.navercorp.fennonia.core.span.converters;

import androidx.annotation.Nullable;

import document.subcomponent.ParagraphSubComponent;

import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextWatcher;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.util.PassLoggingKt;
import com.navercorp.fennonia.core.span.SpanValue;

import java.util.List;

/**
 * Holds a cached list of paragraph sub-components. The list is set to null before any text change
 * and whenever a SpanValue is added, changed or removed; other span types leave it in place.
 */
@StabilityInferred(parameters = 0)
public final class SpanCacheWatcher implements TextWatcher, SpanWatcher {

    public static final int $stable = 8;

    @Nullable
    public List<ParagraphSubComponent> spans;

    public SpanCacheWatcher(@Nullable List<ParagraphSubComponent> spans) {
        super();
        this.spans = spans;
    }

    @Nullable
    public final List<ParagraphSubComponent> getSpans() {
        return spans;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        PassLoggingKt.logPass();
    }

    public final void setSpans(@Nullable List<ParagraphSubComponent> list) {
        spans = list;
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
        // The list is cleared before the edit is applied, so it is already null when onTextChanged
        // and afterTextChanged run.
        spans = null;
    }

    @Override
    public void onSpanAdded(@Nullable Spannable text, @Nullable Object span, int start, int end) {
        // Only SpanValue events drop the list. A null span fails instanceof and keeps it.
        if (span instanceof SpanValue) {
            spans = null;
        }
    }

    @Override
    public void onSpanChanged(@Nullable Spannable text, @Nullable Object span, int oldStart, int oldEnd, int newStart, int newEnd) {
        if (span instanceof SpanValue) {
            spans = null;
        }
    }

    @Override
    public void onSpanRemoved(@Nullable Spannable text, @Nullable Object span, int start, int end) {
        if (span instanceof SpanValue) {
            spans = null;
        }
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        PassLoggingKt.logPass();
    }

}
