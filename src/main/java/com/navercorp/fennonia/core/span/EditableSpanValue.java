package com.navercorp.fennonia.core.span;

/**
 * Editable Span value APIS
 */
public interface EditableSpanValue<T> extends SpanValue<T> {
}
