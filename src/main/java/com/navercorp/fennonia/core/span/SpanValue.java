package com.navercorp.fennonia.core.span;

import androidx.annotation.NonNull;

/**
 * Style value APIS
 */
public interface SpanValue<T> extends SpanMarker {

    /**
     * Get document value
     *
     * @return the span value
     */
    @NonNull
    T getValue();

    /**
     * Get document model key
     *
     * @return document model key
     */
    @NonNull
    String getKey();

    /**
     * Get editor span type
     *
     * @return editor span type
     */
    int getSpanType();

    /**
     * Get deep copied style value instance
     *
     * @return deep copied instance
     */
    @NonNull
    SpanValue<?> copy();
}
