/*
 * Lets a StyledSpanValue be attached to Android text as a CharacterStyle. Every value accessor
 * forwards to the wrapped delegate, and drawing is left unchanged.
 */
package com.navercorp.fennonia.core.span;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.utils.EditorMarker;

@StabilityInferred(parameters = 0)
public class SpanValueWrapper<T> extends CharacterStyle implements EditorMarker, StyledSpanValue<T> {
    public static final int $stable = 8;

    @NonNull
    public final StyledSpanValue<T> delegate;

    public SpanValueWrapper(@NonNull StyledSpanValue<T> delegate) {
        this.delegate = delegate;
    }

    @NonNull
    public final StyledSpanValue<T> getDelegate() {
        return delegate;
    }

    @NonNull
    @Override
    public T getValue() {
        return delegate.getValue();
    }

    @NonNull
    @Override
    public String getKey() {
        return delegate.getKey();
    }

    @Override
    public int getSpanType() {
        return delegate.getSpanType();
    }

    @NonNull
    @Override
    public SpanValue<?> copy() {
        // Returns the delegate's copy, not a new wrapper, so copying a wrapper yields the
        // unwrapped value type and loses the CharacterStyle form.
        return delegate.copy();
    }

    @Override
    public void updateDrawState(@Nullable TextPaint textPaint) {

    }
}
