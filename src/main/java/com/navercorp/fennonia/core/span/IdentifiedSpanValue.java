/*
 * A span value that carries an identifier string under the fixed key "id" and span type 18; the
 * only constructor sets both for every instance.
 */
package com.navercorp.fennonia.core.span;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class IdentifiedSpanValue implements StyledSpanValue<String>, IdentifiedSpan {
    public static final int $stable = 0;

    @NonNull
    public final String value;
    @NonNull
    public final String key;
    public final int spanType;

    public IdentifiedSpanValue(@NonNull String value) {
        this.value = value;
        this.spanType = 18;
        this.key = "id";
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }

    @NonNull
    @Override
    public SpanValue<?> copy() {
        // Makes a new instance with the same immutable string. Since equals is not overridden, the
        // copy compares unequal to the source by identity.
        return new IdentifiedSpanValue(getValue());
    }

    @NonNull
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getSpanType() {
        return spanType;
    }
}
