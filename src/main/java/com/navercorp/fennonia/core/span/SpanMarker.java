package com.navercorp.fennonia.core.span;

/**
 * Span marker APIS
 */
public interface SpanMarker {

}
