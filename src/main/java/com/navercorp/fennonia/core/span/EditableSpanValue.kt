package com.navercorp.fennonia.core.span

/**
 * Editable Span value APIS
 */
interface EditableSpanValue<T> : SpanValue<T>
