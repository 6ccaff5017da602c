package com.navercorp.fennonia.core.span;

/**
 * Styled Span value APIS
 */
public interface StyledSpanValue<T> extends SpanValue<T> {
}
